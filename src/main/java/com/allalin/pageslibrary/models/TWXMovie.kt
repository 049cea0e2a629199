package com.allalin.pageslibrary.models

class TWXMovie(
    id: String, x: Double, y: Double, width: Double, height: Double,
    val url: String,
    val isAutoplay: Boolean,
    val delay: Int,
    val isLoop: Boolean,
    val isShowControls: Boolean,
    val isReturnToPosterFrame: Boolean,
    val isFullscreen: Boolean,
    val analyticsName: String?
) : TWXTwixlElement(id, x, y, width, height, false)
