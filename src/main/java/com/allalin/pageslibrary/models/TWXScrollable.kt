package com.allalin.pageslibrary.models

import kotlin.math.roundToInt

class TWXScrollable(
    id: String, x: Double, y: Double, width: Double, height: Double,
    val contentX: Double,
    val contentY: Double,
    val contentW: Double,
    val contentH: Double,
    val isEnableZooming: Boolean,
    val isEnablePaging: Boolean,
    val fullVisibleScale: Double,
    val analyticsName: String?,
    override val elements: List<TWXTwixlElement>
) : TWXTwixlElement(id, x, y, width, height, false), TWXMediaHolder {
    fun getContentX(scale: Double): Int = (contentX * scale).roundToInt()

    fun getContentY(scale: Double): Int = (contentY * scale).roundToInt()
}
