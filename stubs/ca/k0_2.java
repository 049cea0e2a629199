// Stand-in for Picasso's RequestCreator under its short name.
package ca;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.squareup.picasso.Request;

import java.io.IOException;

public class k0_2 {
    public final e0_2 a;
    public final RequestBuilder b;
    // deferred (fit)
    public boolean c;
    // memory policy (bit 1: no cache read, bit 2: no cache write) and network policy
    public int f;
    public int g;

    public k0_2(e0_2 picasso, Uri uri) {
        this.a = picasso;
        this.b = new RequestBuilder(uri);
    }

    // priority
    public k0_2 h(int priority) {
        if (b.f != 0) {
            throw new IllegalStateException("Priority already set.");
        }
        b.f = priority;
        return this;
    }

    // createRequest
    public Request c(long started) {
        return new Request(b.g, b.targetWidth, b.targetHeight, b.config, b.centerCrop);
    }

    // get: loads the image on this thread, which must not be the main thread.
    public Bitmap d() throws IOException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Method call should not happen from the main thread.");
        }
        if (b.g == null) {
            return null;
        }
        Request request = c(System.nanoTime());
        String key = t0_2.a(request, new StringBuilder());
        Bitmap cached = (f & 1) == 0 ? a.f(key) : null;
        return cached != null ? cached : a.load(request, key, f, g);
    }

    // centerCrop
    public k0_2 a() {
        b.centerCrop = true;
        return this;
    }

    // into(view, callback): a cached bitmap is shown at once, else the dispatcher loads it and the
    // main thread shows it, unless the view has been given another request since.
    public void f(ImageView view, h callback) {
        Request request = c(System.nanoTime());
        String key = t0_2.a(request, new StringBuilder());
        Bitmap cached = (f & 1) == 0 ? a.f(key) : null;
        synchronized (a.targets) {
            a.targets.put(view, key);
        }
        if (cached != null) {
            view.setImageBitmap(cached);
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        q_2 action = new q_2(a, request, f, g, key, callback);
        action.view = view;
        a.d.h.sendMessage(a.d.h.obtainMessage(1, action));
    }

    // into(target): loads on a thread of its own, which holds the target until the main thread has told it.
    public void g(p0_2 target) {
        android.os.Handler main = new android.os.Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Bitmap bitmap = d();
                main.post(() -> {
                    if (bitmap != null) target.onBitmapLoaded(bitmap, c0_2.NETWORK);
                    else target.onBitmapFailed(new IOException("No image"), null);
                });
            } catch (IOException e) {
                main.post(() -> target.onBitmapFailed(e, null));
            }
        }).start();
    }
}
