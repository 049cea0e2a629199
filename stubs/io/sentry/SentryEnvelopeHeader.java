// Stand-in for Sentry's SentryEnvelopeHeader.
package io.sentry;

public final class SentryEnvelopeHeader {
    public final io.sentry.protocol.t_2 eventId;
    public final io.sentry.protocol.r_2 sdkVersion;
    public final Object sentAt;

    public SentryEnvelopeHeader(io.sentry.protocol.t_2 eventId, io.sentry.protocol.r_2 sdkVersion, Object sentAt) {
        this.eventId = eventId;
        this.sdkVersion = sdkVersion;
        this.sentAt = sentAt;
    }
}
