package app.scheduling;

import java.util.Set;

/** Scheduling of one priority: base delay, longest delay and the job's constraints. */
public final class ConfigEntry {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set flags;

    public ConfigEntry(long delta, long maxAllowedDelay, Set flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}
