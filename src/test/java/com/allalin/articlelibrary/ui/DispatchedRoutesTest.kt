/*
 * Drives whole activities under Robolectric to check how each screen handles what comes back to
 * it: results from screens it launched, a pull-to-refresh gesture and a finished sign-in page.
 * Each test builds its activity from an intent carrying the shared project and collection, and
 * optionally an item, under fixed extra keys. It then answers child screens through the shadow or
 * fakes touches, and runs the main looper with awaitMain wherever work is asynchronous. A second
 * class checks that table-of-contents rows fetch their covers from the sample server. The database
 * is closed after each test so the next one opens a new instance.
 */
package com.allalin.articlelibrary.ui

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.allalin.articlelibrary.R
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper
import com.allalin.articlelibrary.data.room.awaitMain
import com.allalin.articlelibrary.data.room.models.TWXCollection
import com.allalin.articlelibrary.data.room.models.TWXContentItem
import com.allalin.articlelibrary.data.room.project
import com.allalin.articlelibrary.ui.activities.TWXProjectActivity
import com.allalin.articlelibrary.ui.activities.collection.browse.TWXBrowseCollectionActivity
import com.allalin.articlelibrary.ui.activities.collection.library.TWXLibraryActivity
import com.allalin.articlelibrary.ui.activities.detail.TWXDetailCollectionActivity
import com.allalin.articlelibrary.ui.activities.dialog.TWXDialogActivity
import com.allalin.articlelibrary.ui.activities.dialog.fragment.TWXEntitlementsFragment
import com.allalin.articlelibrary.ui.activities.pdf.TWXPDFDownloadProgressActivity
import com.allalin.articlelibrary.ui.detail.fragment.TWXDetailPageArticle
import com.allalin.articlelibrary.ui.detail.toc.TWXTOCMenuAdapter
import com.medcmc.medcmc.next
import com.medcmc.medcmc.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import java.io.File

// The screens' own dispatchers: child-screen results, pull-to-refresh and the entitlement sign-in.
@RunWith(RobolectricTestRunner::class)
class DispatchedRoutesTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The entitlement test finishes on a URL below this sign-in address that carries a token.
     */
    private val project = project("p1").apply { entitlementsUrl = "https://sign.in/p1" }
    private val collection = TWXCollection("c1", "p1", "Issue")

    /**
     * Builds a packaged PDF item in collection c1 whose name and title are its id. free decides
     * whether the library lists the item and whether the download screen sends the reader to the
     * paywall.
     */
    private fun item(id: String, free: Boolean) = TWXContentItem(id).apply {
        projectId = "p1"; collectionId = "c1"; name = id; title = id; contentType = "pdf"; isPackaged = true; isFree = free
    }

    /**
     * The item extra is put even when null, so screens that take no item still receive the key.
     */
    private fun extras(intent: Intent, item: TWXContentItem? = null) = intent.putExtra("project", project)
        .putExtra("collection", collection).putExtra("contentItem", item)

    /**
     * Takes the activity this screen last started for a result and delivers the given code and
     * data to it, as if that child had just closed. Nothing must have consumed that start before.
     */
    private fun returnTo(activity: Activity, code: Int, data: Intent? = null) {
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, code, data)
    }

    @After
    fun tearDown() = TWXDatabaseHelper.closeDatabase()

    /**
     * Fakes a downward drag, all stamped with one time: down at y 10, move to 200, up at 400. The
     * tests rely on this 390-pixel travel being enough to trigger a refresh.
     */
    private fun pull(view: SwipeRefreshLayout) {
        val time = SystemClock.uptimeMillis()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 400f)) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 10f, y, 0))
        }
    }

    @Test
    fun childScreenResultsReachTheScreensThatStartedThem() {
        // The start with no stored project asks for the download; a cancelled download closes it.
        val start = Robolectric.buildActivity(TWXProjectActivity::class.java).setup().get()
        // The download request is started asynchronously, so it is awaited before being answered.
        awaitMain { shadowOf(start).peekNextStartedActivityForResult() != null }
        returnTo(start, Activity.RESULT_CANCELED)
        assertTrue(start.isFinishing)

        // A PDF not bought goes to the paywall; the paywall's answer is handed back.
        val progress = Robolectric.buildActivity(TWXPDFDownloadProgressActivity::class.java,
            extras(Intent(context, TWXPDFDownloadProgressActivity::class.java), item("d1", free = false))).setup().get()
        // The paywall's OK and its bought extra come back out as this screen's own result.
        returnTo(progress, Activity.RESULT_OK, Intent().putExtra("bought", "d1"))
        assertTrue(progress.isFinishing)
        assertEquals("d1", shadowOf(progress).resultIntent.getStringExtra("bought"))

        // A paywall closes once what the reader went to buy or sign in for comes back OK.
        val paywall = Robolectric.buildActivity(TWXDialogActivity::class.java,
            extras(Intent(context, TWXDialogActivity::class.java)).putExtra("ARG_START_FRAGMENT_ID", 4)).setup().get()
        // Starts a child through the dialog's own launcher so the answer reaches its callback. A
        // cancel leaves the dialog open; an OK finishes it with RESULT_OK.
        paywall.launcher.launch(Intent(context, TWXDialogActivity::class.java), null)
        returnTo(paywall, Activity.RESULT_CANCELED)
        assertFalse(paywall.isFinishing)
        paywall.launcher.launch(Intent(context, TWXDialogActivity::class.java), null)
        returnTo(paywall, Activity.RESULT_OK)
        assertTrue(paywall.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(paywall).resultCode)
    }

    @Test
    fun pullingTheLibraryDownReloadsIt() {
        val library = Robolectric.buildActivity(TWXLibraryActivity::class.java, extras(Intent(context, TWXLibraryActivity::class.java))).setup().get()
        // The adapter is set only after the first load finishes, and with an empty database it has
        // no rows.
        awaitMain { library.listView.adapter != null }
        assertEquals(0, library.listView.adapter.count)
        // Both items are inserted after the first load, so only a reload can show them.
        TWXDatabaseHelper.getDatabase(context)!!.itemDao().insert(item("a1", free = true), item("a2", free = false))

        pull(library.refresh)
        assertTrue(library.refresh.isRefreshing)
        awaitMain { !library.refresh.isRefreshing }
        // Only the free item a1 is listed; a2, which is not free, is left out.
        assertEquals(1, library.listView.adapter.count)
        assertEquals(listOf("a1"), library.items.map { it.id })
    }

    @Test
    fun aCollectionMadeOfflineListsItsItemsAgainAndCanBeMadeOnline() {
        val database = TWXDatabaseHelper.getDatabase(context)!!
        database.collectionsDao().insert(arrayOf(collection))
        // hasContent is false on both items, and the browse list still shows them.
        database.itemDao().insert(item("b1", free = true).apply { hasContent = false })
        val browse = Robolectric.buildActivity(TWXBrowseCollectionActivity::class.java, extras(Intent(context, TWXBrowseCollectionActivity::class.java))).setup().get()
        awaitMain { browse.listView.adapter?.count == 1 }
        // b2 is added after the list showed one row, so a count of two proves that the offline
        // action reloaded the list.
        database.itemDao().insert(item("b2", free = true).apply { hasContent = false })

        // The same menu item toggles: the first click stores c1 as offline, and the second clears
        // that again.
        shadowOf(browse).clickMenuItem(R.id.action_offline)
        awaitMain { browse.listView.adapter.count == 2 }
        assertTrue(database.collectionsDao().find("c1")!!.isOffline)
        shadowOf(browse).clickMenuItem(R.id.action_offline)
        awaitMain { !database.collectionsDao().find("c1")!!.isOffline }
    }

    @Test
    fun pullingAnArticlePageDownShowsItAgain() {
        val article = item("a1", free = true).apply { contentType = "article" }
        // Writes the article's file at its local path so the page has something to load and to
        // reload.
        File(article.localURL(context)).apply { parentFile!!.mkdirs(); writeText("<p/>") }
        TWXDatabaseHelper.getDatabase(context)!!.itemDao().insert(article)
        val detail = Robolectric.buildActivity(TWXDetailCollectionActivity::class.java,
            Intent(context, TWXDetailCollectionActivity::class.java).putExtra("project", project).putExtra("contentItem", article)).setup().get()
        awaitMain { (detail.pager.pages.firstOrNull() as TWXDetailPageArticle?)?.webView != null }
        val web = (detail.pager.pages[0] as TWXDetailPageArticle).webView!!
        // Loading a blank page first means the later URL can only come from the pull reloading the
        // local file.
        web.loadUrl("about:blank")
        pull(web.parent as SwipeRefreshLayout)
        // Right after the gesture, the local file URL has been loaded again and the spinner is
        // already off.
        assertEquals("file://" + article.localURL(context), shadowOf(web).lastLoadedUrl)
        assertFalse((web.parent as SwipeRefreshLayout).isRefreshing)
    }

    @Test
    fun anEntitlementPageWithATokenSignsTheReaderIn() {
        // Stored so that the sign-in has a project row to write the token onto.
        TWXDatabaseHelper.getDatabase(context)!!.projectsDao().insert(project)
        val dialog = Robolectric.buildActivity(TWXDialogActivity::class.java,
            extras(Intent(context, TWXDialogActivity::class.java)).putExtra("ARG_START_FRAGMENT_ID", 2)).setup().get()
        val page = dialog.fragmentManager.findFragmentById(R.id.dialog_container) as TWXEntitlementsFragment
        // onPageFinished is called directly, first for the sign-in page and then for a URL with a
        // token query. The token abc ends up on the stored project and the dialog finishes with
        // RESULT_OK.
        page.webView.webViewClient.onPageFinished(page.webView, "https://sign.in/p1")
        page.webView.webViewClient.onPageFinished(page.webView, "https://sign.in/p1/done?token=abc")
        awaitMain { dialog.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).resultCode)
        assertEquals("abc", TWXDatabaseHelper.getDatabase(context)!!.projectsDao().getProjectById("p1").entitlementToken)
    }
}

// The TOC rows' cover images, posted once each row is laid out.
@RunWith(RobolectricTestRunner::class)
class TOCCoverTest : SampleServer() {
    @Test
    fun eachTOCRowLoadsItsCover() {
        val browse = openSample()
        // Opens the first item of the sample collection in the detail screen.
        shadowOf(browse.listView).performItemClick(0)
        val detail = next(browse) as TWXDetailCollectionActivity
        detail.onOptionsItemSelected(RoboMenuItem(R.id.action_toc))
        // Waits for six rows before asking for the holder at position 2, which does not exist
        // until it is laid out.
        settle { detail.toc.childCount == 6 }
        val row = detail.toc.findViewHolderForAdapterPosition(2) as TWXTOCMenuAdapter.MenuViewHolder
        // The drawable is awaited, and the sample server must have been asked for a cover.png.
        assertTrue(settle { row.imageView.drawable != null })
        assertTrue(server.requests().any { it.path.endsWith("/cover.png") })
    }
}
