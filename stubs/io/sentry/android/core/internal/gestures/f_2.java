// Stand-in for Sentry's SentryGestureListener under its short name: its active UI transaction.
package io.sentry.android.core.internal.gestures;

public final class f_2 {
    public io.sentry.ITransaction activeTransaction;
}
