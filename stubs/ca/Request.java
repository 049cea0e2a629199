// Stand-in for Picasso's Request: what to load.
package ca;

import android.net.Uri;

public final class Request {
    final Uri uri;

    Request(Uri uri) {
        this.uri = uri;
    }
}
