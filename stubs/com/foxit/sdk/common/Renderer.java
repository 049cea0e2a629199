// Stand-in for the Foxit PDF SDK's Renderer: draws a page as its plain white sheet, no content (not a renderer).
package com.foxit.sdk.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.foxit.sdk.common.fxcrt.Matrix2D;
import com.foxit.sdk.pdf.PDFPage;

public final class Renderer {
    private final Bitmap bitmap;

    public Renderer(Bitmap bitmap, boolean rgbOrder) {
        this.bitmap = bitmap;
    }

    public Progressive startRender(PDFPage page, Matrix2D m, PauseCallback pause) {
        Matrix matrix = new Matrix();
        matrix.setValues(new float[]{m.a, m.c, m.e, m.b, m.d, m.f, 0, 0, 1});
        RectF sheet = new RectF(0, 0, page.getWidth(), page.getHeight());
        matrix.mapRect(sheet);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        new Canvas(bitmap).drawRect(sheet, paint);
        return new Progressive(Progressive.e_Finished);
    }
}
