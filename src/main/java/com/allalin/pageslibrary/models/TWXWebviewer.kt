package com.allalin.pageslibrary.models

class TWXWebviewer(
    id: String, x: Double, y: Double, width: Double, height: Double,
    val url: String
) : TWXTwixlElement(id, x, y, width, height, false)
