// Stand-in for OkHttp's RequestBody under its short name: wraps the real body.
package xb;

import okhttp3.RequestBody;

public final class g0_2 {
    final RequestBody body;

    g0_2(RequestBody body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return "RequestBody(" + body.contentType() + ")";
    }
}
