package com.allalin.pageslibrary.models.background

import com.allalin.pageslibrary.models.TWXTwixlElement

/**
 * The image behind a page's or scrollable's elements.
 */
class TWXBackgroundImage(
    id: String, x: Double, y: Double, width: Double, height: Double,
    val url: String,
    val isTransparent: Boolean
) : TWXTwixlElement(id, x, y, width, height, false)
