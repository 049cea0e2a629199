/*
 * Receives a POST outcome: URL, status, error, response body and headers.
 */
package app.adapter;

import java.util.Map;

public interface NetworkResponseListener {
    void onResponse(String url, int status, Throwable error, byte[] body, Map headers);
}
