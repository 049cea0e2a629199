// Stand-in for Sentry's NdkScopeObserver under its short name: the options it was made with.
package io.sentry.android.ndk;

public final class b_2 {
    public final io.sentry.r5_2 b;

    public b_2(io.sentry.r5_2 options) {
        this.b = options;
    }
}
