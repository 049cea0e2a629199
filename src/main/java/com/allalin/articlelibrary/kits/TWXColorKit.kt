package com.allalin.articlelibrary.kits

import android.graphics.Color

// Colours given as text by the platform.
object TWXColorKit {
    // "#rrggbb", "#aarrggbb" or the same without "#"; black when missing or unreadable.
    fun parseColor(color: String?): Int {
        if (color.isNullOrBlank()) return Color.BLACK
        return try {
            Color.parseColor(if (color.startsWith("#")) color else "#$color")
        } catch (e: IllegalArgumentException) {
            Color.BLACK
        }
    }
}
