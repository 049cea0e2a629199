// TEMPORARY placeholder until issue 14 merge.
package http;

public interface HttpCallback {
    void onFailure(HttpCall call, Throwable t);
    void onResponse(HttpCall call, HttpResponse response);
}
