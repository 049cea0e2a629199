// Stand-in for Picasso's Request: what a load is for (also used by its short names in ca).
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.net.Uri;

public final class Request {
    public final Uri uri;
    public final int targetWidth;
    public final int targetHeight;
    public final Bitmap.Config config;
    // centerCrop
    public final boolean g;

    public Request(Uri uri, int targetWidth, int targetHeight, Bitmap.Config config, boolean centerCrop) {
        this.uri = uri;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.config = config;
        this.g = centerCrop;
    }
}
