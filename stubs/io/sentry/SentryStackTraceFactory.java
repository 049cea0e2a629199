// Stand-in for Sentry's SentryStackTraceFactory: frames are the stack trace elements themselves.
package io.sentry;

import java.util.ArrayList;
import java.util.Arrays;

public class SentryStackTraceFactory {
    public ArrayList getStackFrames(StackTraceElement[] elements, boolean snapshot) {
        return elements == null ? null : new ArrayList(Arrays.asList(elements));
    }
}
