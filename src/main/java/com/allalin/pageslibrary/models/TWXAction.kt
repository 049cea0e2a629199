package com.allalin.pageslibrary.models

class TWXAction(val url: String, val analyticsName: String?)
