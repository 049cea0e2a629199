// Stand-in for Picasso's Request.Builder under another name (its priority).
package images;

public final class RequestInfo {
    // 0 unset, 1 low, 2 normal, 3 high
    public int priority;
}
