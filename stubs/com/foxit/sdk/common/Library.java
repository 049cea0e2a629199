// Stand-in for the Foxit PDF SDK's Library: the stand-in has no engine to start and no licensing of its own.
package com.foxit.sdk.common;

public final class Library {
    private Library() {
    }

    public static int initialize(String sn, String key) {
        return 0;
    }
}
