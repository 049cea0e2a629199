package app.adapter;

/** Measurement settings with their default values. */
public final class MeasurementFlags {
    /** HTTP codes after which an sGTM upload backs off instead of failing. */
    public static final Flag BACKOFF_RESPONSE_CODES = new Flag("429,503");
    public static final Flag CLASSIFY_TRIGGER_ERRORS = new Flag(true);
    /** Largest trigger retry delay, in seconds, that is still scheduled. */
    public static final Flag TRIGGER_RETRY_LIMIT = new Flag(8);

    private MeasurementFlags() {
    }

    public static final class Flag {
        private final Object defaultValue;

        Flag(Object defaultValue) {
            this.defaultValue = defaultValue;
        }

        /** The given override, or the default when there is none. */
        public Object get(Object override) {
            return override != null ? override : defaultValue;
        }
    }
}
