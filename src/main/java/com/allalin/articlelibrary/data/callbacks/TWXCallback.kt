package com.allalin.articlelibrary.data.callbacks

// Told when a piece of work is over.
fun interface TWXCallback {
    fun callback()
}
