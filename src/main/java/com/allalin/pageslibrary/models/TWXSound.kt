package com.allalin.pageslibrary.models

class TWXSound(
    id: String, x: Double, y: Double, width: Double, height: Double,
    val url: String,
    val isAuto: Boolean,
    val isLoop: Boolean,
    val analyticsName: String?
) : TWXTwixlElement(id, x, y, width, height, false)
