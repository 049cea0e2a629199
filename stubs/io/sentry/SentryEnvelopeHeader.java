// Stand-in for Sentry's SentryEnvelopeHeader.
package io.sentry;

public final class SentryEnvelopeHeader {
    public final io.sentry.protocol.SentryId eventId;
    public final io.sentry.protocol.SdkVersion sdkVersion;
    public final Object sentAt;

    public SentryEnvelopeHeader(io.sentry.protocol.SentryId eventId, io.sentry.protocol.SdkVersion sdkVersion, Object sentAt) {
        this.eventId = eventId;
        this.sdkVersion = sdkVersion;
        this.sentAt = sentAt;
    }
}
