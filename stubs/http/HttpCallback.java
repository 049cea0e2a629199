// Stand-in for Retrofit's Callback.
package http;

public interface HttpCallback {
    void onFailure(HttpCall call, Throwable t);

    void onResponse(HttpCall call, HttpResponse response);
}
