/*
 * Each tracking call becomes one row, written at once on the caller's thread: the event name, the
 * time in milliseconds, and the project, collection and item ids, plus any extra keys. dispatch()
 * moves the network work onto an IO coroutine. The session id column ties a batch to one upload:
 * the rows tagged with it are read back and sent, and the callback then deletes or untags exactly
 * those rows.
 */
package com.allalin.articlelibrary.util.analytics.providers

import android.content.Context
import com.allalin.articlelibrary.data.retrofit.base.TWXRetroCallback
import com.allalin.articlelibrary.data.retrofit.base.TWXRetrofitBase
import com.allalin.articlelibrary.data.retrofit.calls.AnalyticsCalls
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper
import com.allalin.articlelibrary.data.room.dao.TWXAnalyticsDataDao
import com.allalin.articlelibrary.data.room.models.TWXAnalyticsData
import com.allalin.articlelibrary.data.room.models.TWXCollection
import com.allalin.articlelibrary.data.room.models.TWXContentItem
import com.allalin.articlelibrary.data.room.models.TWXProject
import com.allalin.articlelibrary.kits.core.TWXLogger
import com.allalin.articlelibrary.util.analytics.TWXNewAnalyticsService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

/**
 * Keeps each event in the analytics_data queue; dispatch() tags up to 250 queued events with a new
 * session id and uploads them gzip-compressed to the distribution platform, deleting them once the
 * platform has them and untagging them on failure, so the next dispatch sends them again.
 */
class TWXPlatformAnalyticsProvider : TWXNewAnalyticsProvider {

    /**
     * Holds the application context when there is one, so an activity passed in is not kept alive
     * by the provider.
     */
    private var context: Context? = null

    override fun setContext(context: Context) {
        // Falls back to the given context when applicationContext is null.
        this.context = context.applicationContext ?: context
    }

    /**
     * The database is looked up on every call, and !! throws if the helper returns none.
     */
    private fun dao(): TWXAnalyticsDataDao = TWXDatabaseHelper.getDatabase(context)!!.analyticsDataDao()

    /**
     * Extra values are put after the fixed keys, so they can overwrite them. Putting a null value
     * into org.json's JSONObject removes the key, so a missing collection or item leaves its id
     * out. Example: search(project, "tides") stores
     * {"event":"search","time":…,"project_id":…,"query":"tides"}.
     */
    private fun track(event: String, project: TWXProject, collection: TWXCollection? = null,
                      contentItem: TWXContentItem? = null, vararg values: Pair<String, Any?>) {
        val json = JSONObject().put("event", event).put("time", System.currentTimeMillis())
            .put("project_id", project.id).put("collection_id", collection?.id).put("content_item_id", contentItem?.id)
        values.forEach { (key, value) -> json.put(key, value) }
        // The event name and PROVIDER also go into their own columns beside the JSON text.
        dao().insert(TWXAnalyticsData().also { it.event = event; it.provider = PROVIDER; it.json = json.toString() })
    }

    override fun dispatch() {
        // Returns at once, sending nothing, if setContext was never called.
        val context = context ?: return
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // A fresh id for each dispatch, so the rows of two dispatches never share a tag.
                val sessionId = UUID.randomUUID().toString()
                dao().updateSessionId(sessionId)
                val events = dao().getAllAnalyticsBySessionId(sessionId)
                // If no row was tagged, nothing is sent and no callback runs.
                if (events.isEmpty()) return@launch
                // The base values become top-level fields beside session_id and events, giving
                // {…base values, "session_id": id, "events": [ … ]}.
                val payload = JSONObject(TWXRetrofitBase.getBaseValues(context) as Map<*, *>).put("session_id", sessionId)
                    .put("events", JSONArray(events.map { JSONObject(it.json!!) }))
                AnalyticsCalls.INSTANCE.newAnalyticsCall(context, TWXNewAnalyticsService.compressStringToGzip(payload.toString())!!,
                    object : TWXRetroCallback<Any> {
                        // Runs when a response arrives; the rows tagged with this session id are
                        // removed.
                        override fun onResponse(code: Int, result: Any?) = dao().deleteBySessionId(sessionId)

                        // Clearing the tag leaves the rows queued, so a later dispatch tags and
                        // sends them again.
                        override fun onFailure(error: Throwable) = dao().clearSessionId(sessionId)
                    })
            } catch (e: Exception) {
                // Any exception while tagging, reading, building or sending is logged here and not
                // rethrown; the coroutine simply ends.
                TWXLogger.error("[Analytics] dispatch failed", e)
            }
        }
    }

    /**
     * Session events carry only the project id, with no collection, item or extra keys.
     */
    override fun sessionStart(project: TWXProject) = track("session-start", project)

    override fun sessionEnd(project: TWXProject) = track("session-end", project)

    /**
     * Adds "stage" beside the project id.
     */
    override fun appInstall(project: TWXProject, stage: String) = track("app-install", project, null, null, "stage" to stage)

    override fun viewCollection(project: TWXProject, collection: TWXCollection, viewMode: String) =
        track("view-collection", project, collection, null, "view_mode" to viewMode)

    override fun viewContentItem(project: TWXProject, collection: TWXCollection, contentItem: TWXContentItem, page: Int, source: String) =
        track("view-content-item", project, collection, contentItem, "page" to page, "source" to source)

    override fun entitlementLogin(project: TWXProject) = track("entitlement-login", project)

    override fun entitlementLogout(project: TWXProject) = track("entitlement-logout", project)

    override fun notificationOpen(project: TWXProject, notificationId: String) =
        track("notification-open", project, null, null, "notification_id" to notificationId)

    /**
     * pageLink is stored under link, the same key viewWebLink uses.
     */
    override fun viewPageLink(project: TWXProject, collection: TWXCollection, contentItem: TWXContentItem, page: Int, pageLink: String, source: String) =
        track("view-page-link", project, collection, contentItem, "page" to page, "link" to pageLink, "source" to source)

    override fun purchaseItem(project: TWXProject, collection: TWXCollection, contentItem: TWXContentItem?) =
        track("purchase-item", project, collection, contentItem)

    override fun purchaseRestore(project: TWXProject, source: String) = track("purchase-restore", project, null, null, "source" to source)

    /**
     * productIdSubscriptionDuration is stored under duration. A null contentItem drops
     * content_item_id from the JSON.
     */
    override fun purchaseSubscription(project: TWXProject, collection: TWXCollection, contentItem: TWXContentItem?, productIdSubscriptionDuration: String) =
        track("purchase-subscription", project, collection, contentItem, "duration" to productIdSubscriptionDuration)

    override fun viewScrollableContent(project: TWXProject, collection: TWXCollection, contentItem: TWXContentItem, page: Int, name: String, source: String) =
        track("view-scrollable-content", project, collection, contentItem, "page" to page, "name" to name, "source" to source)

    override fun viewButton(project: TWXProject, collection: TWXCollection, contentItem: TWXContentItem, page: Int, name: String, source: String) =
        track("view-button", project, collection, contentItem, "page" to page, "name" to name, "source" to source)

    override fun viewImageSequence(project: TWXProject, collection: TWXCollection, contentItem: TWXContentItem, page: Int, name: String, source: String) =
        track("view-image-sequence", project, collection, contentItem, "page" to page, "name" to name, "source" to source)

    override fun viewMovie(project: TWXProject, collection: TWXCollection, contentItem: TWXContentItem, page: Int, name: String, source: String) =
        track("view-movie", project, collection, contentItem, "page" to page, "name" to name, "source" to source)

    override fun viewSlideshowSlide(project: TWXProject, collection: TWXCollection, contentItem: TWXContentItem, page: Int, name: String, source: String) =
        track("view-slideshow-slide", project, collection, contentItem, "page" to page, "name" to name, "source" to source)

    override fun viewSound(project: TWXProject, collection: TWXCollection, contentItem: TWXContentItem, page: Int, name: String, source: String) =
        track("view-sound", project, collection, contentItem, "page" to page, "name" to name, "source" to source)

    override fun viewWebLink(project: TWXProject, collection: TWXCollection, contentItem: TWXContentItem, page: Int, webLink: String, source: String) =
        track("view-web-link", project, collection, contentItem, "page" to page, "link" to webLink, "source" to source)

    override fun viewOverlayButton(project: TWXProject, collection: TWXCollection, contentItem: TWXContentItem, page: Int, name: String, source: String) =
        track("view-overlay-button", project, collection, contentItem, "page" to page, "name" to name, "source" to source)

    /**
     * The query is stored as it is passed in.
     */
    override fun search(project: TWXProject, query: String) = track("search", project, null, null, "query" to query)

    override fun socialShare(project: TWXProject, collection: TWXCollection, contentItem: TWXContentItem, medium: String) =
        track("social-share", project, collection, contentItem, "medium" to medium)

    override fun viewPaywall(project: TWXProject, collection: TWXCollection, source: String) =
        track("view-paywall", project, collection, null, "source" to source)

    override fun viewSettings(project: TWXProject) = track("view-settings", project)

    companion object {
        // Written into the provider column of each row this class stores.
        const val PROVIDER = "platform"
    }
}
