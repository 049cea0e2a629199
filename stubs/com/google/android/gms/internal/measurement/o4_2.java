// Stand-in for Material's bottom-sheet insets listener state: gesture-inset choice and its behaviour.
package com.google.android.gms.internal.measurement;

public final class o4_2 {
    public final boolean a;
    public final Object b;

    public o4_2(boolean a, Object b) {
        this.a = a;
        this.b = b;
    }
}
