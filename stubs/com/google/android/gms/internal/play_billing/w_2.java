// Stand-in for Play Billing's regular immutable list: the empty one.
package com.google.android.gms.internal.play_billing;

import java.util.Collections;

public final class w_2 extends s_2 {
    public static final s_2 e = new w_2();

    private w_2() {
        super(Collections.emptyList());
    }
}
