// Stand-in for DataTransport's TransportScheduleCallback.
package scheduling;

public interface ScheduleCallback {
    void onSchedule(Exception error);
}
