// TEMPORARY placeholder until issue 14 merge.
package http;

public class HttpCall {
    public okhttp3.Call state;
}
