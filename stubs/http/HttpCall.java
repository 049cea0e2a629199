// Stand-in for Retrofit's Call: the OkHttp call it runs.
package http;

public class HttpCall {
    public final okhttp3.Call state;

    public HttpCall(okhttp3.Call state) {
        this.state = state;
    }
}
