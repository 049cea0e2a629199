// Stand-in for Picasso's RequestCreator under its short name.
package ca;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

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

    // placeholder and error images
    public android.graphics.drawable.Drawable placeholderDrawable;
    public int placeholderResId;
    public android.graphics.drawable.Drawable errorDrawable;
    public int errorResId;

    // resize
    public k0_2 k(int targetWidth, int targetHeight) {
        b.c(targetWidth, targetHeight);
        return this;
    }

    // placeholder(Drawable)
    public k0_2 j(android.graphics.drawable.Drawable placeholder) {
        placeholderDrawable = placeholder;
        return this;
    }

    // placeholder(int)
    public k0_2 i(int placeholderResId) {
        this.placeholderResId = placeholderResId;
        return this;
    }

    android.graphics.drawable.Drawable placeholder(android.widget.ImageView view) {
        return placeholderDrawable != null || placeholderResId == 0 || view == null ? placeholderDrawable : view.getContext().getDrawable(placeholderResId);
    }

    // into(ImageView, Callback)
    public void f(android.widget.ImageView view, h callback) {
        ViewLoad.into(this, view, callback);
    }

    // into(Target)
    public void g(p0_2 target) {
        ViewLoad.into(this, target);
    }
}
