/*
 * Names three device conditions: an unmetered network, charging, and idle.
 */
package app.scheduling;

public enum SchedulerFlag {
    NETWORK_UNMETERED,
    DEVICE_CHARGING,
    DEVICE_IDLE
}
