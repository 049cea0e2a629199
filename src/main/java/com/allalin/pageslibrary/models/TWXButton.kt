package com.allalin.pageslibrary.models

class TWXButton(
    id: String, x: Double, y: Double, width: Double, height: Double,
    val normal: String,
    val click: String,
    val actions: List<TWXAction>
) : TWXTwixlElement(id, x, y, width, height, false) {
    /**
     * A button keeps no state between binds.
     */
    fun reset() {}
}
