// Stand-in for Picasso's FetchAction.
package com.squareup.picasso;

public final class FetchAction {
    final Request request;
    final int memoryPolicy;
    final int networkPolicy;
    final String key;
    final Callback callback;

    /**
     * Drops picasso; Picasso's FetchAction passes it to Action.
     */
    public FetchAction(Picasso picasso, Request request, int memoryPolicy, int networkPolicy, String key, Callback callback) {
        this.request = request;
        this.memoryPolicy = memoryPolicy;
        this.networkPolicy = networkPolicy;
        this.key = key;
        this.callback = callback;
    }
}
