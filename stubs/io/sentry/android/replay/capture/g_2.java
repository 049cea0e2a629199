// Stand-in for a posted library task; kind 10 tells a holder's renderer listener of a new audio track.
package io.sentry.android.replay.capture;

public final class g_2 implements Runnable {
    private final Object target;
    private final int kind;
    private final Object arg;

    public g_2(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void run() {
        if (kind == 10) {
            ((events.RendererListener) ((app.adapter.TaggedHolder) target).secondary).onAudioTrackInitialized((audio.TrackConfig) arg);
        }
    }
}
