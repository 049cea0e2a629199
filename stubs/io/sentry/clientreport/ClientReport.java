// Stand-in for Sentry's ClientReport.
package io.sentry.clientreport;

import java.util.Date;
import java.util.List;

public final class ClientReport {
    public final Date timestamp;
    public final List discardedEvents;

    public ClientReport(Date timestamp, List discardedEvents) {
        this.timestamp = timestamp;
        this.discardedEvents = discardedEvents;
    }
}
