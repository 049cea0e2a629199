// Stand-in for Sentry's ActivityLifecycleIntegration (a type only).
package io.sentry.android.core;

public final class ActivityLifecycleIntegration {
}
