// Stand-in for Picasso's RequestCreator under its real name (the same type as ca.k0_2).
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import ca.e0_2;
import ca.k0_2;

public final class RequestCreator extends k0_2 {
    public RequestCreator(e0_2 picasso, Uri uri) {
        super(picasso, uri);
    }

    public RequestCreator resize(int width, int height) {
        b.c(width, height);
        return this;
    }

    public RequestCreator centerCrop() {
        b.centerCrop = true;
        return this;
    }

    public RequestCreator config(Bitmap.Config config) {
        b.config = config;
        return this;
    }

    // The stand-in draws without a fade anyway.
    public RequestCreator noFade() {
        return this;
    }

    // Loads into the memory cache on a thread of its own.
    public void fetch() {
        new Thread(() -> {
            try {
                d();
            } catch (java.io.IOException ignored) {
                // into() reports the failure to its callback.
            }
        }).start();
    }

    public void into(ImageView view, Callback callback) {
        f(view, callback);
    }
}
