// Stand-in for Picasso's RequestCreator.
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;

public final class RequestCreator {
    public final Picasso picasso;
    public final Request.Builder data;
    // set by fit()
    public boolean deferred;
    // bits of MemoryPolicy and NetworkPolicy
    public int memoryPolicy;
    public int networkPolicy;
    public Drawable placeholderDrawable;
    public int placeholderResId;
    public Drawable errorDrawable;
    public int errorResId;

    public RequestCreator(Picasso picasso, Uri uri) {
        this.picasso = picasso;
        this.data = new Request.Builder(uri);
    }

    /**
     * Picasso also throws on a null priority; this stub stores it, which leaves the priority unset
     * so a later call still succeeds.
     */
    public RequestCreator priority(Picasso.Priority priority) {
        if (data.priority != null) {
            throw new IllegalStateException("Priority already set.");
        }
        data.priority = priority;
        return this;
    }

    public Request createRequest(long started) {
        return new Request(data.uri, data.targetWidth, data.targetHeight, data.config, data.centerCrop);
    }

    // Loads the image on this thread, which must not be the main thread.
    public Bitmap get() throws IOException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Method call should not happen from the main thread.");
        }
        if (data.uri == null) {
            return null;
        }
        Request request = createRequest(System.nanoTime());
        String key = Utils.createKey(request, new StringBuilder());
        Bitmap cached = (memoryPolicy & MemoryPolicy.NO_CACHE.index) == 0 ? picasso.quickMemoryCacheCheck(key) : null;
        return cached != null ? cached : picasso.load(request, key, memoryPolicy, networkPolicy);
    }

    public RequestCreator centerCrop() {
        data.centerCrop = true;
        return this;
    }

    public RequestCreator resize(int targetWidth, int targetHeight) {
        data.resize(targetWidth, targetHeight);
        return this;
    }

    public RequestCreator config(Bitmap.Config config) {
        data.config = config;
        return this;
    }

    public RequestCreator memoryPolicy(MemoryPolicy policy, MemoryPolicy... additional) {
        memoryPolicy |= policy.index;
        for (MemoryPolicy more : additional) {
            memoryPolicy |= more.index;
        }
        return this;
    }

    public RequestCreator placeholder(Drawable placeholder) {
        placeholderDrawable = placeholder;
        return this;
    }

    /**
     * Picasso throws on a zero id or when a placeholder drawable is already set; this stub takes
     * both, and getPlaceholderDrawable prefers the drawable.
     */
    public RequestCreator placeholder(int placeholderResId) {
        this.placeholderResId = placeholderResId;
        return this;
    }

    Drawable getPlaceholderDrawable(ImageView view) {
        return placeholderDrawable != null || placeholderResId == 0 || view == null ? placeholderDrawable : view.getContext().getDrawable(placeholderResId);
    }

    // The stand-in draws without a fade anyway.
    public RequestCreator noFade() {
        return this;
    }

    // Loads into the memory cache on a thread of its own.
    public void fetch() {
        new Thread(() -> {
            try {
                get();
            } catch (IOException ignored) {
                // into() reports the failure to its callback.
            }
        }).start();
    }

    /**
     * Unlike Picasso, no main-thread check is made here.
     */
    public void into(ImageView view, Callback callback) {
        ViewLoad.into(this, view, callback);
    }

    public void into(Target target) {
        ViewLoad.into(this, target);
    }
}
