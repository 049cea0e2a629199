package com.allalin.articlelibrary.kits

import android.content.Context

object TWXTranslationKit {
    // The text of a string resource in the device's language.
    fun translate(context: Context, resource: Int): String = context.getString(resource)
}
