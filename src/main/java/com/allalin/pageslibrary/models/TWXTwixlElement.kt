package com.allalin.pageslibrary.models

import kotlin.math.roundToInt

/**
 * An element placed on a page or in a scrollable, at unscaled coordinates.
 */
open class TWXTwixlElement(
    val id: String,
    val x: Double,
    val y: Double,
    val width: Double,
    val height: Double,
    flag: Boolean
) {
    fun getX(scale: Double): Int = (x * scale).roundToInt()

    fun getY(scale: Double): Int = (y * scale).roundToInt()

    fun getWidth(scale: Double): Int = (width * scale).roundToInt()

    fun getHeight(scale: Double): Int = (height * scale).roundToInt()

    /**
     * Elements stack in the order their holder lists them.
     */
    open fun getElevation(parent: TWXMediaHolder?): Int = parent?.elements?.indexOf(this) ?: 0
}
