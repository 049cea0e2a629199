// Stand-in for Material's BottomSheetBehavior: the inset state its insets listener writes.
package com.google.android.material.bottomsheet;

import android.view.View;

public class BottomSheetBehavior {
    // insetTop, insetBottom, gestureInsetBottom
    public int w;
    public int v;
    public int m;
    // pad bottom, left, right; margin left, right, top
    public boolean o;
    public boolean p;
    public boolean q;
    public boolean s;
    public boolean t;
    public boolean u;
    public View sheet;

    // Updates the peek height: the sheet is laid out again.
    public void I() {
        if (sheet != null) {
            sheet.requestLayout();
        }
    }
}
