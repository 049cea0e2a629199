/*
 * Reads facts about the device: an id kept in preferences for this installation, whether telephony
 * is present, and the theme's action bar height converted back to dp.
 */
package com.allalin.articlelibrary.kits

import android.content.Context
import android.content.pm.PackageManager
import android.util.TypedValue
import java.util.UUID

// Facts about this device.
object TWXDeviceKit {
    // An id made once for this installation.
    fun getUUID(context: Context): String {
        val preferences = context.getSharedPreferences("twx_device", Context.MODE_PRIVATE)
        // The first call makes a random id and saves it, and later calls read that id back.
        return preferences.getString("uuid", null) ?: UUID.randomUUID().toString().also {
            preferences.edit().putString("uuid", it).apply()
        }
    }

    fun isTelephonyEnabled(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)

    // The theme's action bar height in dp (0 without one).
    fun getActionBarHeight(context: Context): Float {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(android.R.attr.actionBarSize, value, true)) return 0f
        // Whole pixels are divided by the density, so 56dp at density 3 is 168 px and comes back
        // as 56.0.
        return TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics) /
            context.resources.displayMetrics.density
    }
}
