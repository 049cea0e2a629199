// Stand-in for the Foxit PDF SDK's Matrix2D: x' = a*x + c*y + e, y' = b*x + d*y + f.
package com.foxit.sdk.common.fxcrt;

public final class Matrix2D {
    public final float a, b, c, d, e, f;

    public Matrix2D(float a, float b, float c, float d, float e, float f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }
}
