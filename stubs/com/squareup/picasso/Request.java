// Stand-in for Picasso's Request: what a load is for.
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.net.Uri;

public final class Request {
    public final Uri uri;
    public final int targetWidth;
    public final int targetHeight;
    public final Bitmap.Config config;
    public final boolean centerCrop;

    public Request(Uri uri, int targetWidth, int targetHeight, Bitmap.Config config, boolean centerCrop) {
        this.uri = uri;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.config = config;
        this.centerCrop = centerCrop;
    }

    public static final class Builder {
        // null until set
        public Picasso.Priority priority;
        public Uri uri;
        public int targetWidth;
        public int targetHeight;
        public Bitmap.Config config;
        public boolean centerCrop;

        Builder(Uri uri) {
            this.uri = uri;
        }

        /**
         * Picasso throws on a negative width or height, or when both are zero; this stub stores
         * any values.
         */
        public Builder resize(int width, int height) {
            targetWidth = width;
            targetHeight = height;
            return this;
        }
    }
}
