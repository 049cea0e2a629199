// Stand-in for a Sentry Android callback under its short name: the step to run once the surface joins a sync.
package io.sentry.android.core.internal.modules;

public final class a_2 implements Runnable {
    private final Runnable step;

    public a_2(Runnable step) {
        this.step = step;
    }

    @Override
    public void run() {
        step.run();
    }
}
