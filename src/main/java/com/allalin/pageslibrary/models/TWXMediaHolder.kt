package com.allalin.pageslibrary.models

/**
 * A page or a scrollable: a list of elements shown together.
 */
interface TWXMediaHolder {
    val elements: List<TWXTwixlElement>
}
