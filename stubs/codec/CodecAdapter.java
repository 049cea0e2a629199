// Stand-in for media3's MediaCodecAdapter.
package codec;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import java.nio.ByteBuffer;

public interface CodecAdapter {
    ByteBuffer getInputBuffer2(int index);

    ByteBuffer getOutputBuffer2(int index);

    MediaFormat getOutputFormat2();

    int dequeueInputBuffer2();

    int dequeueOutputBuffer2(MediaCodec.BufferInfo info);

    void queueInputBuffer2(int index, int size, long presentationTimeUs, int flags);

    void queueSecureInputBuffer2(int index, crypto.CryptoData cryptoData, long presentationTimeUs, int flags);

    void releaseOutputBuffer2(int index);

    void releaseOutputBufferAt(int index, long renderTimeNs);

    void setOnFrameRenderedListener2(widget.FrameRenderedCallback callback, Handler handler);

    void setOutputSurface2(Surface surface);

    void detachOutputSurface2();

    void setParameters2(Bundle params);

    void setVideoScalingMode2(int mode);

    void flush();

    void releaseCodec();
}
