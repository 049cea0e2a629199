// Stand-in for OkHttp's OkHttpClient under its short name: wraps the real client.
package xb;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class a0_2 {
    final OkHttpClient client;

    public a0_2(OkHttpClient client) {
        this.client = client;
    }

    // newCall
    public bc.r_2 a(d0_2 request) {
        return new bc.r_2(client.newCall(request.request));
    }

    // newCall, for a request built by the real builder
    public RealCall a(Request request) {
        return new RealCall(client.newCall(request));
    }

    // A call of the real client; c() executes it.
    public static final class RealCall {
        private final okhttp3.Call call;

        RealCall(okhttp3.Call call) {
            this.call = call;
        }

        public Response c() throws IOException {
            return call.execute();
        }
    }
}
