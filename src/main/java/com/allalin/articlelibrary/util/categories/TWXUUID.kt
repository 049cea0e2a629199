/*
 * Returns a new random UUID string on each call.
 */
package com.allalin.articlelibrary.util.categories

import java.util.UUID

object TWXUUID {
    fun toUUIDString(): String = UUID.randomUUID().toString()
}
