package com.allalin.articlelibrary.kits

// Whether this is a debug build; release unless the start says otherwise.
object TWXDebugKit {
    @Volatile
    var debugMode: Boolean = false

    fun isDebugMode(): Boolean = debugMode
}
