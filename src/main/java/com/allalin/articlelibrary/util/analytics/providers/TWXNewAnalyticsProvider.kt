/*
 * Declares every event an analytics backend takes, with one method per kind. Each method gets the
 * project and, where the event concerns them, the collection, content item, page number, element
 * name and source. Besides recording events, a provider receives a context through setContext and
 * sends what it recorded when dispatch() is called. The platform provider sends nothing until
 * setContext has run.
 */
package com.allalin.articlelibrary.util.analytics.providers

import android.content.Context
import com.allalin.articlelibrary.data.room.models.TWXCollection
import com.allalin.articlelibrary.data.room.models.TWXContentItem
import com.allalin.articlelibrary.data.room.models.TWXProject

// Receives the events of TWXNewAnalyticsService and sends them on when dispatch() is called.
interface TWXNewAnalyticsProvider {
    fun setContext(context: Context)
    fun dispatch()
    fun sessionStart(project: TWXProject)
    fun sessionEnd(project: TWXProject)
    fun appInstall(project: TWXProject, stage: String)
    fun viewCollection(project: TWXProject, collection: TWXCollection, viewMode: String)
    /**
     * page and source are passed through unchanged; the platform provider stores both in the
     * event's JSON.
     */
    fun viewContentItem(project: TWXProject, collection: TWXCollection, contentItem: TWXContentItem, page: Int, source: String)
    fun entitlementLogin(project: TWXProject)
    fun entitlementLogout(project: TWXProject)
    fun notificationOpen(project: TWXProject, notificationId: String)
    fun viewPageLink(project: TWXProject, collection: TWXCollection, contentItem: TWXContentItem, page: Int, pageLink: String, source: String)
    /**
     * contentItem may be null for both purchase events, unlike the view events, which always name
     * an item.
     */
    fun purchaseItem(project: TWXProject, collection: TWXCollection, contentItem: TWXContentItem?)
    fun purchaseRestore(project: TWXProject, source: String)
    /**
     * The platform provider records productIdSubscriptionDuration under the key duration.
     */
    fun purchaseSubscription(project: TWXProject, collection: TWXCollection, contentItem: TWXContentItem?, productIdSubscriptionDuration: String)
    fun viewScrollableContent(project: TWXProject, collection: TWXCollection, contentItem: TWXContentItem, page: Int, name: String, source: String)
    fun viewButton(project: TWXProject, collection: TWXCollection, contentItem: TWXContentItem, page: Int, name: String, source: String)
    fun viewImageSequence(project: TWXProject, collection: TWXCollection, contentItem: TWXContentItem, page: Int, name: String, source: String)
    fun viewMovie(project: TWXProject, collection: TWXCollection, contentItem: TWXContentItem, page: Int, name: String, source: String)
    fun viewSlideshowSlide(project: TWXProject, collection: TWXCollection, contentItem: TWXContentItem, page: Int, name: String, source: String)
    fun viewSound(project: TWXProject, collection: TWXCollection, contentItem: TWXContentItem, page: Int, name: String, source: String)
    /**
     * The platform provider stores both webLink here and pageLink in viewPageLink under the key
     * link; only the event name tells them apart.
     */
    fun viewWebLink(project: TWXProject, collection: TWXCollection, contentItem: TWXContentItem, page: Int, webLink: String, source: String)
    fun viewOverlayButton(project: TWXProject, collection: TWXCollection, contentItem: TWXContentItem, page: Int, name: String, source: String)
    fun search(project: TWXProject, query: String)
    fun socialShare(project: TWXProject, collection: TWXCollection, contentItem: TWXContentItem, medium: String)
    /**
     * viewPaywall takes no content item, and viewSettings takes only the project.
     */
    fun viewPaywall(project: TWXProject, collection: TWXCollection, source: String)
    fun viewSettings(project: TWXProject)
}
