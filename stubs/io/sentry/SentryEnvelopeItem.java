// Stand-in for Sentry's SentryEnvelopeItem: an item header (its type) and the payload it carries.
package io.sentry;

import io.sentry.clientreport.ClientReport;
import io.sentry.protocol.SentryTransaction;

public final class SentryEnvelopeItem {
    public static final class Header {
        public final SentryItemType type;

        Header(SentryItemType type) {
            this.type = type;
        }
    }

    public final Header header;
    private final Object payload;

    public SentryEnvelopeItem(SentryItemType type, Object payload) {
        this.header = new Header(type);
        this.payload = payload;
    }

    /**
     * Ignores the serializer and keeps the report object, where Sentry serializes it to bytes.
     */
    public static SentryEnvelopeItem fromClientReport(Object serializer, ClientReport report) {
        return new SentryEnvelopeItem(SentryItemType.ClientReport, report);
    }

    /**
     * Only casts the payload, where Sentry parses the item's bytes with the serializer.
     */
    public ClientReport getClientReport(Object serializer) throws Exception {
        return (ClientReport) payload;
    }

    /**
     * Casts whatever the payload is; Sentry returns null for an item not of type Transaction.
     */
    public SentryTransaction getTransaction(Object serializer) {
        return (SentryTransaction) payload;
    }
}
