// Stand-in for OkHttp's Response under its short name: the real response's values as fields.
package xb;

import okhttp3.Response;

public final class i0 {
    private final Response response;
    // message
    public final String c;
    // code
    public final int d;
    // body
    public final l0_2 g;
    // networkResponse
    public final i0 h;
    // isSuccessful
    public final boolean p;

    public i0(Response response) {
        this.response = response;
        this.c = response.message();
        this.d = response.code();
        this.g = response.body() == null ? null : new l0_2(response.body());
        this.h = response.networkResponse() == null ? null : new i0(response.networkResponse());
        this.p = response.isSuccessful();
    }

    public void close() {
        response.close();
    }
}
