// Stand-in for Sentry's IClientReportRecorder; envelopes are the app's tag-19 holders.
package io.sentry.clientreport;

import app.adapter.TaggedHolder;
import io.sentry.DataCategory;
import io.sentry.SentryEnvelopeItem;

public interface IClientReportRecorder {
    TaggedHolder attachReportToEnvelope(TaggedHolder envelope);

    void recordLostEnvelope(DiscardReason reason, TaggedHolder envelope);

    void recordLostEnvelopeItem(DiscardReason reason, SentryEnvelopeItem item);

    void recordLostEvent(DiscardReason reason, DataCategory category);

    void recordLostEvent(DiscardReason reason, DataCategory category, long count);
}
