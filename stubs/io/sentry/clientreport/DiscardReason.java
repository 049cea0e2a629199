// Stand-in for Sentry's DiscardReason.
package io.sentry.clientreport;

/**
 * Sentry's enum has more reasons, such as BEFORE_SEND.
 */
public enum DiscardReason {
    QUEUE_OVERFLOW("queue_overflow"), NETWORK_ERROR("network_error"), SAMPLE_RATE("sample_rate");

    private final String reason;

    DiscardReason(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
