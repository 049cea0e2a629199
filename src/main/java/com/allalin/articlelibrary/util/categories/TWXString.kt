package com.allalin.articlelibrary.util.categories

object TWXString {
    fun safeEmptyString(text: String?): String = text ?: ""

    // Each {{key}} of the text becomes the library's value for key; null text gives "".
    fun remapString(text: String?, library: Map<String, String>?): String =
        library.orEmpty().entries.fold(text ?: "") { result, (key, value) -> result.replace("{{$key}}", value) }
}
