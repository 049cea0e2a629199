// Stand-in for media3's OnFrameRenderedListener.
package widget;

public interface FrameRenderedCallback {
    void onFrameRendered(Object codec, long presentationTimeUs, long nanoTime);
}
