/*
 * Converts dp to whole pixels of this screen and applies them as layout margins.
 */
package com.allalin.articlelibrary.kits

import android.content.Context
import android.widget.RelativeLayout

// Sizes in dp turned into pixels of this screen.
object TWXPixelKit {
    /**
     * Truncates toward zero: 10dp at density 2.625 is 26.25, which gives 26.
     */
    fun toPixels(dp: Float, context: Context): Int = (dp * context.resources.displayMetrics.density).toInt()

    fun setScaledMargins(params: RelativeLayout.LayoutParams, left: Float, top: Float, right: Float, bottom: Float, context: Context) =
        params.setMargins(toPixels(left, context), toPixels(top, context), toPixels(right, context), toPixels(bottom, context))
}
