package com.allalin.pageslibrary.models

class TWXPage(val pageNumber: Int, override val elements: List<TWXTwixlElement>) : TWXMediaHolder
