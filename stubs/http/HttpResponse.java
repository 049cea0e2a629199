// Stand-in for Retrofit's Response: the OkHttp response it wraps.
package http;

public final class HttpResponse {
    public final okhttp3.Response raw;

    public HttpResponse(okhttp3.Response raw) {
        this.raw = raw;
    }
}
