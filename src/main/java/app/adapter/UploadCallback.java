/*
 * Receives an upload's outcome: HTTP status code, any error, response body.
 */
package app.adapter;

public interface UploadCallback {
    void onUploadFinished(int statusCode, Throwable error, byte[] body);
}
