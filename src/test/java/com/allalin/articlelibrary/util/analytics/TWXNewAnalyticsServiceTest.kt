/*
 * Checks TWXNewAnalyticsService against a content server that serves an empty temporary folder.
 * Tracked events are queued as JSON rows in the app's Room database, and the platform provider
 * uploads that queue to the server. Before each test the service's singleton is cleared so a new
 * service is built, and a new provider is registered with it. The queue is read through queued,
 * which waits for a given count before parsing. The tests cover the event names and fields each
 * track call writes, Firebase screen views, search attribution, social share attributes, the
 * reviewer mode and preference switches, uploads on the timer and on stop, failed uploads and the
 * gzip helper.
 */
package com.allalin.articlelibrary.util.analytics

import android.content.Context
import android.os.Bundle
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper
import com.allalin.articlelibrary.data.room.awaitMain
import com.allalin.articlelibrary.data.room.models.TWXCollection
import com.allalin.articlelibrary.data.room.models.TWXContentItem
import com.allalin.articlelibrary.data.room.project
import com.allalin.articlelibrary.data.userSettings.TWXReaderSettings
import com.allalin.articlelibrary.util.analytics.providers.TWXPlatformAnalyticsProvider
import com.google.firebase.analytics.FirebaseAnalytics
import contentserver.ContentServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.zip.GZIPInputStream

@RunWith(RobolectricTestRunner::class)
class TWXNewAnalyticsServiceTest {
    /**
     * TemporaryFolder gives each test an empty directory and deletes it afterwards; the server
     * serves from it.
     */
    @get:Rule
    val folder = TemporaryFolder()
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var server: ContentServer
    private lateinit var service: TWXNewAnalyticsService
    private val provider = TWXPlatformAnalyticsProvider()
    /**
     * This is a getter and not a stored value, because tearDown closes the database after each
     * test and getDatabase is asked again on every use.
     */
    private val dao get() = TWXDatabaseHelper.getDatabase(context)!!.analyticsDataDao()
    private val p = project("p1")
    private val c = TWXCollection("c1", title = "", name = "Cats")
    private val i = TWXContentItem("i1").apply { title = "Lions" }
    /**
     * j differs from i only by id. Viewing j is what ends the search attribution for i.
     */
    private val j = TWXContentItem("i2")

    @Before
    fun setUp() {
        server = ContentServer(folder.root).start(0)
        TWXReaderSettings.serverUrl = server.baseUrl()
        // A new service for this test's application, as at a first start.
        TWXNewAnalyticsService::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        service = TWXNewAnalyticsService.getInstance(context)!!
        service.addAnalyticsProvider(provider)
    }

    @After
    fun tearDown() {
        // reviewerMode is static, so resetting it keeps one test's value out of the next.
        TWXReaderSettings.reviewerMode = false
        server.stop()
        TWXDatabaseHelper.closeDatabase()
    }

    // Waits until n events are queued; gives their JSON in queue order.
    private fun queued(n: Int): List<JSONObject> {
        // Rows are written asynchronously, so the count is waited for. Sorting by id puts the rows
        // back in the order they were inserted.
        awaitMain { dao.allAnalytics.size == n }
        return dao.allAnalytics.sortedBy { it.id }.map { JSONObject(it.json!!) }
    }

    /**
     * Only successful submissions to the real path count. The 404 answer to the down/ path in the
     * dispatch test is left out.
     */
    private fun uploads() = server.requests().filter { it.path == "/analytics/submit" && it.status == 200 }

    private fun List<JSONObject>.events() = map { it.getString("event") }

    @Test
    fun sessionsAndTheInstallAreQueuedForTheProject() {
        service.startSessionForProject(p)
        // Waiting after every call keeps the rows in call order, and the list comparison below
        // relies on that order.
        queued(1)
        service.trackAppInstall(p, "first")
        queued(2)
        service.stopSessionForProject(p)
        val events = queued(3)
        assertEquals(listOf("session-start", "app-install", "session-end"), events.events())
        assertEquals(listOf("p1", "p1", "p1"), events.map { it.getString("project_id") })
        assertEquals("first", events[1].getString("stage"))
    }

    @Test
    fun viewsAreLoggedToFirebaseAndQueued() {
        val firebase = FirebaseAnalytics.getInstance(context)
        service.trackCollectionIdView(c, p, "grid", firebase)
        // events records each logged call as a name and a Bundle. The collection's name, not its
        // title, becomes the screen name.
        val collectionView = firebase.events.last()
        assertEquals("screen_view", collectionView[0])
        assertEquals("Cats", (collectionView[1] as Bundle).getString("screen_name"))
        assertEquals("collection", (collectionView[1] as Bundle).getString("screen_class"))
        assertEquals("grid", queued(1)[0].getString("view_mode"))

        service.trackContentItemIdView(p, c, i, 3, "list", firebase)
        assertEquals("Lions", (firebase.events.last()[1] as Bundle).getString("screen_name"))
        val item = queued(2)[1]
        // page is passed as the Int 3 and read back as "3", because JSONObject.getString converts
        // numbers to text.
        assertEquals(listOf("view-content-item", "c1", "i1", "3", "list"),
            listOf("event", "collection_id", "content_item_id", "page", "source").map { item.getString(it) })
    }

    @Test
    fun inPageInteractionsAreQueuedUnderTheirNames() {
        service.trackPageLink(p, c, i, 2, "page-3")
        service.trackScrollableContent(p, c, i, 2, "scroller")
        service.trackViewButton(p, c, i, 2, "button")
        service.trackViewImageSequence(p, c, i, 2, "sequence")
        service.trackViewMovie(p, c, i, 2, "movie")
        service.trackViewSlideshowSlide(p, c, i, 2, "slide")
        service.trackViewSound(p, c, i, 2, "sound")
        service.trackWebLinkLink(p, c, i, 2, "https://example.org")
        service.trackWebOverlayButton(p, c, i, 2, "overlay")
        service.trackViewButton(p, c, null, 2, "no item")
        // Ten calls but nine rows: the button with a null item is not queued, so every row checked
        // below carries item i1.
        val byEvent = queued(9).associateBy { it.getString("event") }
        assertEquals(mapOf("view-page-link" to "page-3", "view-scrollable-content" to "scroller", "view-button" to "button",
            "view-image-sequence" to "sequence", "view-movie" to "movie", "view-slideshow-slide" to "slide",
            "view-sound" to "sound", "view-web-link" to "https://example.org", "view-overlay-button" to "overlay"),
            byEvent.mapValues { (_, e) -> e.optString("name", e.optString("link")) })
        byEvent.values.forEach { assertEquals(2, it.getInt("page")); assertEquals("i1", it.getString("content_item_id")) }
    }

    @Test
    fun purchasesEntitlementsAndOtherEventsAreQueued() {
        // The purchase is queued even with a null item, as are the other nine calls.
        service.trackPurchaseItem(p, c, null)
        service.trackPurchaseSubscription(p, c, i, "P1M")
        service.trackPurchaseRestore(p, null)
        service.trackEntitlementLogin(p)
        service.trackEntitlementLogout(p)
        service.trackNotificationOpen(p, "n7")
        service.trackSearch(p, "cats")
        service.trackViewPaywall(p, c, i)
        service.trackViewSettings(p)
        val byEvent = queued(9).associateBy { it.getString("event") }
        assertEquals(setOf("purchase-item", "purchase-subscription", "purchase-restore", "entitlement-login",
            "entitlement-logout", "notification-open", "search", "view-paywall", "view-settings"), byEvent.keys)
        assertEquals("P1M", byEvent["purchase-subscription"]!!.getString("duration"))
        assertEquals("n7", byEvent["notification-open"]!!.getString("notification_id"))
        assertEquals("cats", byEvent["search"]!!.getString("query"))
        assertEquals("c1", byEvent["view-paywall"]!!.getString("collection_id"))
    }

    @Test
    fun theLastSearchPickIsAttributedToSearchUntilAnotherItemIsSeen() {
        // Marks i1 as picked from search. Events for i1 carry source "search" until an event for
        // another item arrives.
        service.setSearchSource("i1")
        service.trackContentItemIdView(p, c, i, 0, "", null)
        queued(1)
        service.trackViewButton(p, c, i, 0, "button")
        queued(2)
        service.trackPurchaseRestore(p, i)
        queued(3)
        service.trackViewMovie(p, c, j, 0, "movie")
        queued(4)
        service.trackViewSound(p, c, i, 0, "sound")
        // Trace: the view, button and restore for i1 give "search". The movie for i2 gives "" and
        // clears the pick, so the later sound for i1 also gives "".
        assertEquals(listOf("search", "search", "search", "", ""), queued(5).map { it.getString("source") })
    }

    @Test
    fun socialShareUsesTheAttributesSetBeforeIt() {
        // This share comes before any attributes are set and is not queued. Only the second share
        // is, with the collection and item set in between.
        service.trackSocialShare("com.example.mail")
        service.setSocialShareEventAttributes(p, c, i)
        service.trackSocialShare("com.example.chat")
        val share = queued(1).single()
        assertEquals(listOf("social-share", "c1", "i1", "com.example.chat"),
            listOf("event", "collection_id", "content_item_id", "medium").map { share.getString(it) })
    }

    @Test
    fun nothingIsTrackedInReviewerModeOrWithThePreferenceOff() {
        TWXReaderSettings.reviewerMode = true
        service.trackViewSettings(p)
        service.startSessionForProject(p)
        TWXReaderSettings.reviewerMode = false
        val preferences = context.getSharedPreferences("twx_preferences", Context.MODE_PRIVATE)
        preferences.edit().putBoolean("send_analytics_data", false).commit()
        service.trackViewSettings(p)
        service.trackCollectionIdView(c, p, "grid", FirebaseAnalytics.getInstance(context))
        preferences.edit().putBoolean("send_analytics_data", true).commit()
        service.trackSearch(p, "cats")
        // Reviewer mode drops two events and the preference set to false drops two more. Only the
        // search made after switching it back is queued.
        assertEquals(listOf("search"), queued(1).events())
    }

    @Test
    fun stoppingDispatchesOnceMoreAndTheTimerDispatchesPeriodically() {
        // Enabling collection starts the timer. Disabling it stops the timer and dispatches once
        // more.
        service.setAnalyticsCollectionEnabled(true)
        service.trackSearch(p, "first")
        queued(1)
        // The timer's first run is two minutes away, so only the stop can send this.
        service.setAnalyticsCollectionEnabled(false)
        // One upload and an empty queue show that the stop sent the event and removed it from the
        // queue.
        awaitMain { uploads().size == 1 && dao.allAnalytics.isEmpty() }

        // Sets the private time field to 100 ms through reflection, so the timer sends the second
        // event while collection is still enabled.
        TWXNewAnalyticsService::class.java.getDeclaredField("maxAnalythicsTimeMs").apply { isAccessible = true }.setLong(service, 100)
        service.setAnalyticsCollectionEnabled(true)
        service.trackSearch(p, "second")
        awaitMain { uploads().size == 2 && dao.allAnalytics.isEmpty() }
        service.setAnalyticsCollectionEnabled(false)
        // Each upload carries only what was queued since the previous one: the first body holds
        // "first", the second "second".
        assertEquals(listOf("first", "second"), uploads().map {
            JSONObject(it.bodyText()).getJSONArray("events").getJSONObject(0).getString("query")
        })
    }

    @Test
    fun dispatchUploadsTheQueueAndKeepsItWhenTheUploadFails() {
        service.trackSearch(p, "cats")
        queued(1)
        service.trackViewSettings(p)
        queued(2)
        // Sends uploads to a path the server answers with 404.
        TWXReaderSettings.serverUrl = server.baseUrl() + "down/"
        provider.dispatch()
        awaitMain { server.requests().any { it.path == "/down/analytics/submit" && it.status == 404 } }
        // Both rows stay queued after the failed upload. Neither has a session id, since no
        // session was started in this test.
        awaitMain { dao.countThatHaveNoSessionId == 2 }

        TWXReaderSettings.serverUrl = server.baseUrl()
        provider.dispatch()
        awaitMain { dao.allAnalytics.isEmpty() }
        val sent = JSONObject(uploads().single().bodyText())
        // The upload declares gzip content encoding, and app_id is the application's package name.
        assertEquals("gzip", uploads().single().headers["content-encoding"])
        assertEquals("com.medcmc.medcmc", sent.getString("app_id"))
        val events = sent.getJSONArray("events")
        assertEquals(listOf("search", "view-settings"), (0 until events.length()).map { events.getJSONObject(it).getString("event") })
    }

    @Test
    fun compressStringToGzipGivesGzipAndNullForEmpty() {
        // Empty input gives null, not an empty gzip stream. Non-ASCII text comes back unchanged
        // through UTF-8.
        assertNull(TWXNewAnalyticsService.compressStringToGzip(""))
        val zipped = TWXNewAnalyticsService.compressStringToGzip("grüße")!!
        assertEquals("grüße", GZIPInputStream(zipped.inputStream()).readBytes().toString(Charsets.UTF_8))
    }
}
