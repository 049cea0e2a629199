// Stand-in for Picasso's RequestHandler: the engine asks registered handlers before its own loaders.
package com.squareup.picasso;

import android.graphics.Bitmap;

import java.io.IOException;

public abstract class RequestHandler {
    public abstract boolean canHandleRequest(Request data);

    public abstract Result load(Request request, int networkPolicy) throws IOException;

    public static final class Result {
        private final Bitmap bitmap;
        private final Picasso.LoadedFrom loadedFrom;

        /**
         * Picasso throws on a null bitmap; this stub keeps it.
         */
        public Result(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
            this.bitmap = bitmap;
            this.loadedFrom = loadedFrom;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Picasso.LoadedFrom getLoadedFrom() {
            return loadedFrom;
        }
    }
}
