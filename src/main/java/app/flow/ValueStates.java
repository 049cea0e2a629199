package app.flow;

import java.util.concurrent.atomic.AtomicReference;

public final class ValueStates {
    private ValueStates() {
    }

    public static MutableValueState create(Object initial) {
        AtomicReference<Object> value = new AtomicReference<>(initial);
        return new MutableValueState() {
            @Override
            public Object getValue() {
                return value.get();
            }

            @Override
            public boolean compareAndSet(Object expected, Object update) {
                return value.compareAndSet(expected, update);
            }
        };
    }
}
