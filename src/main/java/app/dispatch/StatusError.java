package app.dispatch;

import com.google.android.gms.common.api.Status;

/** A failure carrying the Play services status that caused it. */
public class StatusError extends Exception {
    public final Status status;

    public StatusError(Status status) {
        super(status.statusCode + ": ");
        this.status = status;
    }
}
