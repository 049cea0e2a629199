// Stand-in for media3's frame-rendered listener bridge: hands the codec's notice to the player's callback.
package codec;

import android.media.MediaCodec;

public final class FrameListenerAdapter implements MediaCodec.OnFrameRenderedListener {
    private final Object adapter;
    private final widget.FrameRenderedCallback callback;

    public FrameListenerAdapter(Object adapter, widget.FrameRenderedCallback callback, int kind) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void onFrameRendered(MediaCodec codec, long presentationTimeUs, long nanoTime) {
        callback.onFrameRendered(adapter, presentationTimeUs, nanoTime);
    }
}
