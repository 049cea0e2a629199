package com.allalin.articlelibrary.data.room.models

// A queued analytics event of a provider, one row of the analytics_data table.
class TWXAnalyticsData {
    var id: Int = 0
    var json: String? = null
    var provider: String? = null
    var event: String? = null
    var sessionId: String? = null
}
