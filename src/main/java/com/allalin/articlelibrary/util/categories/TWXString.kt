package com.allalin.articlelibrary.util.categories

object TWXString {
    fun safeEmptyString(text: String?): String = text ?: ""
}
