// Stand-in for the Foxit PDF SDK's Library, whose initialize is the SDK's licence check: no licence key can be had here, so every key is refused.
package com.foxit.sdk.common;

public final class Library {
    private Library() {
    }

    public static int initialize(String sn, String key) {
        // Non-zero: the licence is invalid.
        return 7;
    }
}
