// Stand-in for Sentry's SentryTransaction: its spans.
package io.sentry.protocol;

import java.util.ArrayList;

public class SentryTransaction {
    public final ArrayList spans = new ArrayList();
}
