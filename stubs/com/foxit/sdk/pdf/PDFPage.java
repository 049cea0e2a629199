// Stand-in for the Foxit PDF SDK's PDFPage: a page's size in points.
package com.foxit.sdk.pdf;

import com.foxit.sdk.common.PauseCallback;
import com.foxit.sdk.common.Progressive;
import com.foxit.sdk.common.fxcrt.Matrix2D;

public final class PDFPage {
    public static final int e_ParsePageNormal = 0;
    private final float width, height;
    private boolean parsed;

    PDFPage(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public boolean isEmpty() {
        return false;
    }

    public boolean isParsed() {
        return parsed;
    }

    public Progressive startParse(int flags, PauseCallback pause, boolean reparse) {
        parsed = true;
        return new Progressive(Progressive.e_Finished);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    // Maps page space (origin bottom left) onto the device rectangle (left, top, w, h).
    public Matrix2D getDisplayMatrix(int left, int top, int w, int h, int rotate) {
        return new Matrix2D(w / width, 0, 0, -h / height, left, top + h);
    }
}
