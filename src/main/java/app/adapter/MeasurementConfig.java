package app.adapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Which measurement features are on: the flags' defaults, or the values the service was sent. */
public final class MeasurementConfig {
    public final Map<MeasurementFlags.Flag, Object> received = new ConcurrentHashMap<>();

    public boolean isEnabled(String appId, MeasurementFlags.Flag flag) {
        return Boolean.TRUE.equals(flag.get(received.get(flag)));
    }
}
