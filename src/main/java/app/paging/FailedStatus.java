package app.paging;

/** The last load failed with this error. */
public final class FailedStatus extends LoadStatus {
    public final Throwable error;

    public FailedStatus(Throwable error) {
        this.error = error;
    }
}
