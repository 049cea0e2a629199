package app.functions;

public interface StateListener {
    void onChanged(Object value);
}
