// Stand-in for Picasso's FetchAction under its short name.
package ca;

import com.squareup.picasso.Request;

public final class q_2 {
    final Request request;
    final int memoryPolicy;
    final int networkPolicy;
    final String key;
    final h callback;

    public q_2(e0_2 picasso, Request request, int memoryPolicy, int networkPolicy, String key, h callback) {
        this.request = request;
        this.memoryPolicy = memoryPolicy;
        this.networkPolicy = networkPolicy;
        this.key = key;
        this.callback = callback;
    }
}
