// Stand-in for Sentry's DiscardedEvent.
package io.sentry.clientreport;

public final class DiscardedEvent {
    public final String reason;
    public final String category;
    public final Long quantity;

    public DiscardedEvent(String reason, String category, Long quantity) {
        this.reason = reason;
        this.category = category;
        this.quantity = quantity;
    }
}
