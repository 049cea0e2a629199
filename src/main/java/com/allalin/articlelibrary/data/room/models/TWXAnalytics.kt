package com.allalin.articlelibrary.data.room.models

// A queued analytics event, one row of the analytics table; id 0 means not saved yet.
class TWXAnalytics {
    var id: Int = 0
    var json: String? = null
    var event: String? = null
    var sessionId: String? = null
}
