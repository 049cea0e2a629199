/*
 * Background model element with a position and size that keeps a parent media holder and a stored
 * start offset. The offset comes back multiplied by a caller's scale and rounded to pixels.
 */
package com.allalin.pageslibrary.models.background;

import com.allalin.pageslibrary.models.TWXMediaHolder;
import com.allalin.pageslibrary.models.TWXTwixlElement;

import kotlin.math.MathKt;

public final class TWXTumb extends TWXTwixlElement {
    private TWXMediaHolder parent;

    public TWXTumb(String tumpId, double x, double y, double width, double height) {
        super(tumpId, x, y, width, height, false);
    }

    @Override
    public int getElevation(TWXMediaHolder parent) {
        // A fixed -1 for every element of this type, whatever holder is passed.
        return -1;
    }

    public final TWXMediaHolder getParent() {
        return this.parent;
    }

    public final void setParent(TWXMediaHolder twxMediaHolder) {
        this.parent = twxMediaHolder;
    }

    private double startY;

    /**
     * Multiplies the stored offset by scale, rounds to the nearest long, then narrows to int; e.g.
     * startY 10.4 at scale 2.0 gives 20.8, returned as 21.
     */
    public final int getStartY(double scale) {
        return (int) MathKt.roundToLong(startY * scale);
    }

    public final void setStartY(double startY) {
        this.startY = startY;
    }
}
