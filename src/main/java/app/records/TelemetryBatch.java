/*
 * Pairs a raw list of records with a config version; the constructor keeps the list as given,
 * uncopied.
 */
package app.records;

import java.util.List;

/** Invocation records sent together. */
public final class TelemetryBatch {
    public final List records;
    public final int telemetryConfigVersion;

    public TelemetryBatch(List records, int telemetryConfigVersion) {
        this.records = records;
        this.telemetryConfigVersion = telemetryConfigVersion;
    }
}
