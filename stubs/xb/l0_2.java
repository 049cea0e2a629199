// Stand-in for OkHttp's ResponseBody under its short name: wraps the real body.
package xb;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class l0_2 {
    private final ResponseBody body;

    public l0_2(ResponseBody body) {
        this.body = body;
    }

    // contentLength
    public long l() {
        return body.contentLength();
    }

    // source
    public nc.j_2 B() {
        return new nc.j_2(body.source());
    }

    // string
    public String J() throws IOException {
        return body.string();
    }

    public void close() {
        body.close();
    }
}
