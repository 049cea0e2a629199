// Stand-in for OkHttp's Request under its short name: wraps the real request.
package xb;

import okhttp3.Request;

public final class d0_2 {
    final Request request;
    // The body, null for a GET.
    public final g0_2 d;

    public d0_2(c0_2 builder) {
        this.request = builder.builder.build();
        this.d = request.body() == null ? null : new g0_2(request.body());
    }
}
