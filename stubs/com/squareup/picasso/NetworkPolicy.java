// Stand-in for Picasso's NetworkPolicy: bits of a request's network policy.
package com.squareup.picasso;

public enum NetworkPolicy {
    // Skips the disk cache and asks the network.
    NO_CACHE(1),
    // Does not store the response in the disk cache.
    NO_STORE(1 << 1);

    public final int index;

    NetworkPolicy(int index) {
        this.index = index;
    }
}
