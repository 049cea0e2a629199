package com.allalin.articlelibrary.kits

object TWXDateKit {
    // Now, in milliseconds since 1970.
    fun getUnixTimestamp(): Long = System.currentTimeMillis()
}
