// Stand-in for Sentry's Session: its start date.
package io.sentry;

import java.util.Date;

public final class Session {
    public final Date started;

    public Session(Date started) {
        this.started = started;
    }
}
