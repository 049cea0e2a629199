package com.allalin.articlelibrary.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.ListView
import com.allalin.articlelibrary.data.download.TWXDownloadManager
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper
import com.allalin.articlelibrary.data.userSettings.TWXReaderSettings
import com.allalin.articlelibrary.ui.activities.TWXProjectActivity
import com.allalin.articlelibrary.ui.activities.base.TWXBaseCollectionActivity
import com.allalin.articlelibrary.ui.activities.collection.browse.TWXBrowseCollectionActivity
import com.allalin.articlelibrary.ui.activities.error.TWXErrorActivity
import com.medcmc.medcmc.follow
import com.medcmc.medcmc.next
import com.medcmc.medcmc.settle
import com.medcmc.medcmc.started
import contentserver.ContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

// The sample project, served by the content server stand-in.
open class SampleServer {
    val context: Context = RuntimeEnvironment.getApplication()
    lateinit var server: ContentServer
    private var threads: Set<Thread> = emptySet()

    @Before
    fun startServer() {
        threads = Thread.getAllStackTraces().keys
        // Picasso's dispatcher thread belongs to the test that made it.
        com.squareup.picasso.Picasso.setSingletonInstance(com.squareup.picasso.Picasso.Builder(context).build())
        server = ContentServer(File("sample/content")).start(0)
        TWXReaderSettings.serverUrl = server.baseUrl()
        TWXReaderSettings.projectId = "medcmc"
    }

    @After
    fun stopServer() {
        // Threads the test started that still run the app's code (a screen's download, a call) end in it,
        // and what they hand the main looper runs here: none reaches the next test's screens.
        settle(30000) { Thread.getAllStackTraces().none { (thread, stack) -> thread !in threads && stack.any { it.className.startsWith("com.allalin") } } }
        shadowOf(Looper.getMainLooper()).idle()
        // Downloads that pages started run on: they end before the database closes, so none reaches the next test.
        val manager = TWXDownloadManager.getJobManager(context)!!
        (TWXDownloadManager.TWXJobManager::class.java.getDeclaredField("executor").apply { isAccessible = true }.get(manager) as ExecutorService)
            .run { shutdown(); awaitTermination(30, TimeUnit.SECONDS) }
        server.stop()
        TWXDatabaseHelper.closeDatabase()
    }

    fun launch(intent: Intent = Intent()) =
        Robolectric.buildActivity(TWXProjectActivity::class.java, intent.setClass(context, TWXProjectActivity::class.java)).setup().get()

    // The sample project stored and opened at its root collection, once its items are read.
    fun openSample(): TWXBrowseCollectionActivity =
        (follow(launch(), TWXBrowseCollectionActivity::class.java) as TWXBrowseCollectionActivity).also { browse -> settle { browse.items.isNotEmpty() } }

    // Taps a listed item once it is listed; the screen it opens.
    fun tap(list: TWXBaseCollectionActivity, title: String): Activity {
        assertTrue(settle { list.items.any { it.title == title } })
        shadowOf(list.listView).performItemClick(list.items.indexOfFirst { it.title == title })
        return next(list, 10000)!!
    }

    // The intent inside the chooser the activity started next.
    fun chosen(activity: Activity): Intent {
        val chooser = started(activity)
        assertEquals(Intent.ACTION_CHOOSER, chooser?.action)
        return chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
    }

    fun titles(list: ListView) = (0 until (list.adapter?.count ?: 0)).map { list.adapter.getItem(it).toString() }
}

@RunWith(RobolectricTestRunner::class)
class TWXStartTest : SampleServer() {
    @Test
    fun withoutAStoredProjectItIsDownloadedStoredAndOpened() {
        val browse = openSample()
        assertEquals("Sample", browse.title)
        assertEquals(listOf("Welcome article  (article)", "Sample PDF  (pdf)", "Sample image  (image)", "Sample movie  (movie)",
            "Web link  (weblink)", "More to read  (collection-link)", "Paged article  (indesign-article)"), titles(browse.listView))
        assertTrue(server.requests().any { it.path == "/project/medcmc" })
    }

    @Test
    fun aStoredProjectOpensAtOnceWithItsAnalyticsSession() {
        openSample()
        server.requests().size.let { before ->
            val browse = next(launch()) as TWXBrowseCollectionActivity
            assertEquals("Sample", browse.title)
            assertTrue(server.requests().drop(before).none { it.path.startsWith("/project/") })
        }
        val events = TWXDatabaseHelper.getDatabase(context)!!.analyticsDataDao().getAllAnalytics()
        assertTrue(events.isNotEmpty())
    }

    @Test
    fun anUnknownProjectEndsOnTheErrorScreen() {
        TWXReaderSettings.projectId = "nope"
        assertTrue(follow(launch(), TWXErrorActivity::class.java) is TWXErrorActivity)
    }
}
