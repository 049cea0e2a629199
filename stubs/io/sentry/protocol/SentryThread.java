// Stand-in for Sentry's SentryThread.
package io.sentry.protocol;

public class SentryThread {
    /**
     * These fields are public here, while Sentry's class uses setters.
     */
    public String name;
    public Integer priority;
    public Long id;
    public Boolean daemon;
    public String state;
    public Boolean current;
    public SentryStackTrace stacktrace;
}
