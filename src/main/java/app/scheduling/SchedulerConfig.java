package app.scheduling;

import app.priority.UploadPriority;
import java.util.Map;

/** Per-priority scheduling of transport uploads. */
public final class SchedulerConfig {
    public final Map configs;

    public SchedulerConfig(Map configs) {
        this.configs = configs;
    }

    /**
     * The delay grows threefold with each attempt from the priority's delta, up to its longest
     * delay, and never ends before the backend's next allowed request time.
     */
    public long getScheduleDelay(UploadPriority priority, long nextRequestMs, int attemptNumber) {
        ConfigEntry entry = (ConfigEntry) configs.get(priority);
        long backoff = Math.min((long) (entry.delta * Math.pow(3, Math.max(0, attemptNumber - 1))), entry.maxAllowedDelay);
        return Math.max(backoff, nextRequestMs - System.currentTimeMillis());
    }
}
