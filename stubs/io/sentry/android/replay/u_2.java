// Stand-in for Sentry replay's ScreenshotRecorder under its short name: bitmap, matrix, callback and flags.
package io.sentry.android.replay;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.concurrent.atomic.AtomicBoolean;

public final class u_2 {
    // ScreenshotRecorderCallback
    public interface Callback {
        // onScreenshotRecorded
        void X(Bitmap bitmap);
    }

    public final io.sentry.r5_2 b;
    public final Bitmap i;
    public final Object k;
    public final Callback e;
    public final AtomicBoolean n = new AtomicBoolean();
    public final AtomicBoolean l = new AtomicBoolean(true);

    public u_2(io.sentry.r5_2 options, Bitmap bitmap, float scale, Callback callback) {
        this.b = options;
        this.i = bitmap;
        this.e = callback;
        this.k = kotlin.LazyKt.lazy(() -> {
            Matrix matrix = new Matrix();
            matrix.preScale(scale, scale);
            return matrix;
        });
    }
}
