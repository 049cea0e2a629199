// TEMPORARY placeholder until issue 8 merge.
package com.allalin.articlelibrary.util.analytics

import android.content.Context
import com.allalin.articlelibrary.data.room.models.TWXCollection
import com.allalin.articlelibrary.data.room.models.TWXContentItem
import com.allalin.articlelibrary.data.room.models.TWXProject

class TWXNewAnalyticsService {
    fun startSessionForProject(project: TWXProject) {}
    fun setSocialShareEventAttributes(project: TWXProject, collection: TWXCollection, contentItem: TWXContentItem) {}
    fun trackSocialShare(shareMedium: String) {}
    fun trackViewPaywall(project: TWXProject, collection: TWXCollection?, contentItem: TWXContentItem?) {}
    fun trackViewSettings(project: TWXProject) {}
    fun trackViewSlideshowSlide(p: TWXProject, c: TWXCollection?, i: TWXContentItem?, page: Int, name: String) {}
    fun trackViewButton(p: TWXProject, c: TWXCollection?, i: TWXContentItem?, page: Int, name: String) {}
    fun trackViewImageSequence(p: TWXProject, c: TWXCollection?, i: TWXContentItem?, page: Int, name: String) {}
    fun trackViewMovie(p: TWXProject, c: TWXCollection?, i: TWXContentItem?, page: Int, name: String) {}
    fun trackViewSound(p: TWXProject, c: TWXCollection?, i: TWXContentItem?, page: Int, name: String) {}
    fun trackScrollableContent(p: TWXProject, c: TWXCollection?, i: TWXContentItem?, page: Int, name: String) {}

    companion object {
        fun getInstance(context: Context): TWXNewAnalyticsService? = null
    }
}
