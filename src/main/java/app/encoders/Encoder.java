package app.encoders;

// Writes a value to a target.
public interface Encoder {
    void encode(Object value, Object target);
}
