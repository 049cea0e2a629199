package app.adapter;

/** Measurement flags with their default values; value holds the configured one. */
public final class MeasurementFlags {
    public static final Flag CLASSIFY_TRIGGER_ERRORS = new Flag(true);
    // Largest retry delay, in seconds, that is still scheduled.
    public static final Flag TRIGGER_RETRY_LIMIT = new Flag(8);

    public static final class Flag {
        public volatile Object value;

        Flag(Object value) {
            this.value = value;
        }

        /** An explicit value wins over the configured one. */
        public Object get(Object explicit) {
            return explicit != null ? explicit : value;
        }
    }
}
