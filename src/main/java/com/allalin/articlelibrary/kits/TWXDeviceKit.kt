package com.allalin.articlelibrary.kits

import android.content.Context
import java.util.UUID

// Facts about this device.
object TWXDeviceKit {
    // An id made once for this installation.
    fun getUUID(context: Context): String {
        val preferences = context.getSharedPreferences("twx_device", Context.MODE_PRIVATE)
        return preferences.getString("uuid", null) ?: UUID.randomUUID().toString().also {
            preferences.edit().putString("uuid", it).apply()
        }
    }
}
