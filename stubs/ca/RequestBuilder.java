// Stand-in for Picasso's Request.Builder.
package ca;

import android.graphics.Bitmap;
import android.net.Uri;

public final class RequestBuilder {
    // priority (0 unset, 1 low, 2 normal, 3 high)
    public int f;
    // uri
    public Uri g;
    public int targetWidth;
    public int targetHeight;
    public Bitmap.Config config;
    public boolean centerCrop;

    RequestBuilder(Uri uri) {
        this.g = uri;
    }

    // resize
    public RequestBuilder c(int width, int height) {
        targetWidth = width;
        targetHeight = height;
        return this;
    }
}
