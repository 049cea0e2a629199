package app.flow;

/** A value that can be read and swapped atomically. */
public interface MutableValueState {
    Object getValue();

    boolean compareAndSet(Object expected, Object value);
}
