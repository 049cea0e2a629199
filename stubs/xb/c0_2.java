// Stand-in for OkHttp's Request.Builder under its short name: wraps the real builder.
package xb;

import okhttp3.Request;

public final class c0_2 {
    final Request.Builder builder;

    public c0_2(Request request) {
        this.builder = request.newBuilder();
    }

    // addHeader
    public c0_2 a(String name, String value) {
        builder.addHeader(name, value);
        return this;
    }
}
