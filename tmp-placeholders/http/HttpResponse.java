// TEMPORARY placeholder until issue 14 merge.
package http;

public final class HttpResponse {
}
