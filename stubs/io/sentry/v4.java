// Stand-in for Sentry's SentryLevel under its short name.
package io.sentry;

public enum v4 {
    DEBUG, ERROR
}
