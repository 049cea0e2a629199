// Stand-in for OkHttp's HTTP/2 ErrorCode under another name (same constants).
package http2;

public enum StreamError {
    NO_ERROR, PROTOCOL_ERROR, INTERNAL_ERROR, REFUSED_STREAM, CANCEL
}
