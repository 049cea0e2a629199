// Stand-in for the result a screen's background step hands back: its value, or the failure.
package results;

public final class ResultData {
    public final Object value;
    public final Throwable failure;

    public ResultData(Object value, Throwable failure) {
        this.value = value;
        this.failure = failure;
    }
}
