// Stand-in for the Foxit PDF SDK's Progressive: the stand-in's work is done at once, so it holds the end state.
package com.foxit.sdk.common;

public final class Progressive {
    public static final int e_Error = 0;
    public static final int e_ToBeContinued = 1;
    public static final int e_Finished = 2;
    private final int state;

    public Progressive(int state) {
        this.state = state;
    }

    public int resume() {
        return state;
    }
}
