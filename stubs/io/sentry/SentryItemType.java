// Stand-in for Sentry's SentryItemType: the kinds of envelope items.
package io.sentry;

public enum SentryItemType {
    Event, Session, Transaction, UserFeedback, Feedback, Profile, ProfileChunk, Attachment, CheckIn,
    ReplayVideo, Log, ClientReport
}
