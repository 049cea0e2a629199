// Stand-in for Picasso's Request.Builder.
package ca;

import android.net.Uri;

public final class RequestBuilder {
    // priority (0 unset, 1 low, 2 normal, 3 high)
    public int f;
    // uri
    public Uri g;

    RequestBuilder(Uri uri) {
        this.g = uri;
    }
    // targetWidth, targetHeight
    public int d;
    public int e;
    // config
    public android.graphics.Bitmap.Config h;

    // resize
    public RequestBuilder c(int targetWidth, int targetHeight) {
        d = targetWidth;
        e = targetHeight;
        return this;
    }
}
