// Stand-in for Picasso's MemoryPolicy: bits of a request's memory policy.
package com.squareup.picasso;

public enum MemoryPolicy {
    // Skips the memory cache lookup.
    NO_CACHE(1),
    // Does not store the result in the memory cache.
    NO_STORE(1 << 1);

    public final int index;

    MemoryPolicy(int index) {
        this.index = index;
    }
}
