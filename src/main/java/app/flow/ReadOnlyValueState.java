package app.flow;

/** A view of a state that offers no way to change it. */
public final class ReadOnlyValueState {
    private final MutableValueState state;

    public ReadOnlyValueState(MutableValueState state) {
        this.state = state;
    }
}
