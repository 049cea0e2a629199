/*
 * Opens items as a reader does, from the browse, library, search and detail screens of the sample
 * project, and checks which activity each tap leads to and what it finally shows. The menu helper
 * fires an options item and returns the next activity. The network helper swaps the transport the
 * shadow ConnectivityManager reports, which decides whether a PDF download starts. Most checks
 * poll with settle or next and a timeout, because downloads and page loads finish later. One test
 * serves a temporary copy of the content so it can edit project.json and reload, and another
 * listens on TWXDownloadSubscribe to catch notifications while downloads run.
 */
package com.allalin.articlelibrary.ui

import android.app.Activity
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.media3.common.Player
import com.allalin.articlelibrary.R
import com.allalin.articlelibrary.data.download.TWXDownloadSubscribe
import com.allalin.articlelibrary.data.download.models.TWXArticleUpdate
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper
import com.allalin.articlelibrary.data.room.models.TWXContentItem
import com.allalin.articlelibrary.data.userSettings.TWXReaderSettings
import com.allalin.articlelibrary.ui.activities.base.TWXBaseCollectionActivity
import com.allalin.articlelibrary.ui.activities.detail.TWXDetailCollectionActivity
import com.allalin.articlelibrary.ui.activities.loading.TWXDownloadingActivity
import com.allalin.articlelibrary.ui.activities.pdf.TWXPDFDownloadProgressActivity
import com.allalin.articlelibrary.ui.detail.fragment.TWXDetailPageArticle
import com.allalin.pageslibrary.views.movie.TWXMoviePlayer
import com.allalin.pdflibrary.TWXPdfViewActivity
import com.medcmc.medcmc.next
import com.medcmc.medcmc.returnResult
import com.medcmc.medcmc.settle
import com.medcmc.medcmc.started
import contentserver.ContentServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.nio.file.Files
import java.util.concurrent.CopyOnWriteArrayList

// Items opened from every list, whether on the device or not, and shown once downloaded.
@RunWith(RobolectricTestRunner::class)
class TWXOpenItemsTest : SampleServer() {
    /**
     * A fake menu item carrying only the id reaches the activity's handler as a real selection
     * would. An activity must follow, or the !! fails the test.
     */
    private fun menu(activity: Activity, id: Int): Activity {
        activity.onOptionsItemSelected(RoboMenuItem(id))
        return next(activity)!!
    }

    /**
     * Gives the active network a capability set with just the given transport. The tests use
     * Bluetooth as no connection and Wi-Fi as a connection, matching what TWXPdfDownloadTest
     * asserts for TWXUtil.hasNetworkConnection.
     */
    private fun network(transport: Int) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(transport)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    @Test
    fun libraryAndSearchItemsOpenWithTheirCollectionAndAPdfOpensTheReaderOnce() {
        val browse = openSample()
        val library = menu(browse, R.id.action_library) as TWXBaseCollectionActivity
        // With only Bluetooth, the tap still opens the progress screen, but that screen shows the
        // no-network dialog.
        network(NetworkCapabilities.TRANSPORT_BLUETOOTH)
        val offline = tap(library, "Sample PDF") as TWXPDFDownloadProgressActivity
        assertEquals(context.getString(R.string.error_no_network_connection),
            shadowOf(ShadowDialog.getLatestDialog() as android.app.AlertDialog).message)
        // Offline, no request for the item reaches the server, and nothing opens within 500 ms.
        assertTrue(server.requests().none { it.path.contains("b-pdf") })
        assertNull(next(offline, 500))

        network(NetworkCapabilities.TRANSPORT_WIFI)
        // Back on Wi-Fi, the row is clicked through the list view so the started intent can be
        // built into an activity step by step below.
        shadowOf(library.listView).performItemClick(library.items.indexOfFirst { it.title == "Sample PDF" })
        val intent = started(library)
        assertNotNull(intent)
        // Only created, the screen is read before the main looper can run what the download hands it.
        val screen = Robolectric.buildActivity(TWXPDFDownloadProgressActivity::class.java, intent).create()
        // Right after create, the progress screen has locked its orientation. It must be
        // unspecified again once the reader has opened.
        assertTrue(screen.get().requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        val progress = screen.start().resume().visible().get()
        // Exactly one reader opens: one within 10 s, then no further activity for 1.5 s.
        assertTrue(next(progress, 10000) is TWXPdfViewActivity)
        assertNull(next(progress, 1500))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, progress.requestedOrientation)

        val search = menu(browse, R.id.action_search) as TWXBaseCollectionActivity
        ((search.listView.parent.parent as ViewGroup).getChildAt(0) as EditText).apply {
            setText("welcome")
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        val detail = tap(search, "Welcome article") as TWXDetailCollectionActivity
        // The search hit opens in its own collection, root, and its first page ends up loading the
        // article's index.html.
        assertEquals("root", detail.collection!!.id)
        assertTrue(settle(10000) { (detail.pager.pages.getOrNull(0) as? TWXDetailPageArticle)?.webView?.let { shadowOf(it).lastLoadedUrl }?.endsWith("index.html") == true })
    }

    @Test
    fun detailPagesDownloadTheirItemsAndPdfsOrLinksOpenAsFromAList() {
        val browse = openSample()
        val detail = tap(browse, "Sample image") as TWXDetailCollectionActivity
        // Index 2 of the pager is the tapped image page.
        val image = detail.pager.pages[2]
        assertTrue(settle(10000) { (image.mainLayout!!.getChildAt(0) as? ImageView)?.drawable != null })
        // The image page started the downloads of the others.
        val movieItem = detail.items.first { it.id == "d-movie" }
        assertTrue(settle(10000) { movieItem.isDownloaded(context) })
        // show(3) moves to the movie page. Its player is expected to get a media item once the
        // page is built.
        detail.show(3)
        assertTrue(settle { ((detail.pager.pages[3].mainLayout!!.getChildAt(0) as? TWXMoviePlayer)?.player as Player?)?.currentMediaItem != null })

        detail.show(1)
        assertTrue(settle { (detail.pager.pages[1].mainLayout!!.getChildAt(0) as? TextView)?.text == "Sample PDF" })
        // Tapping the PDF page may open the reader directly or its progress screen; either is
        // accepted.
        detail.pager.pages[1].mainLayout!!.performClick()
        val opened = next(detail, 10000)
        assertTrue(opened is TWXPdfViewActivity || opened is TWXPDFDownloadProgressActivity)
        // A link item selected here opens the collection it points to, more.
        detail.menuItemSelected(detail.items.first { it.id == "f-link" })
        assertEquals("more", (next(detail) as TWXDetailCollectionActivity).collection!!.id)

        // A download that fails shows the app's own error text.
        val missing = TWXContentItem("x-missing").apply {
            // Stored under the sample project and root collection, so the detail screen opened
            // below lists it among the pages.
            projectId = "medcmc"; collectionId = "root"; title = "Missing"; contentType = "article"; isPackaged = true; hasContent = true; isFree = true
        }
        TWXDatabaseHelper.getDatabase(context)!!.itemDao().insert(missing)
        TWXNavigator.navigateToContentItem(missing, browse.collection, browse.project!!, 0, browse, browse.launcher)
        val failed = next(browse) as TWXDetailCollectionActivity
        assertTrue(settle(10000) {
            (failed.pager.pages.firstOrNull { it.contentItem?.id == "x-missing" }?.mainLayout?.getChildAt(0) as? TextView)?.text ==
                context.getString(R.string.error_could_not_open)
        })
    }

    @Test
    fun reloadFromTheMenuListsTheChangedItems() {
        // The content is copied to a temporary folder, and the server is restarted on it at port
        // 0, meaning any free port. The reader settings are pointed at the new base URL so the app
        // uses the moved server.
        val content = Files.createTempDirectory("content").toFile()
        File("sample/content").copyRecursively(content)
        server.stop()
        server = ContentServer(content).start(0)
        TWXReaderSettings.serverUrl = server.baseUrl()
        val browse = openSample()
        val json = File(content, "medcmc/project.json")
        // Only the title changes in the copy, so the reload shows up as the first row's new text.
        json.writeText(json.readText().replace("\"title\": \"Welcome article\"", "\"title\": \"Welcome back\""))

        // The loading screen finishes by itself after reloading. returnResult then hands its
        // result back to browse, which relists the items.
        val loading = menu(browse, R.id.action_reload) as TWXDownloadingActivity
        assertTrue(settle(10000) { loading.isFinishing })
        returnResult(browse, loading)
        // A row reads the title, two spaces, then the content type in parentheses.
        assertTrue(settle { titles(browse.listView).firstOrNull() == "Welcome back  (article)" })
    }

    @Test
    fun theOfflineDownloadsNotificationShowsTheAppsIcon() {
        val browse = openSample()
        shadowOf(context.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        val notifications = context.getSystemService(NotificationManager::class.java)
        // Filled from the download callback, which may run off the test thread, and read by the
        // test, hence a thread-safe list.
        val icons = CopyOnWriteArrayList<Int>()
        val listener = object : TWXDownloadSubscribe.TWXDownloaderSubscriber {
            override fun onDownloadArticleUpdate(update: TWXArticleUpdate) {
                shadowOf(notifications).allNotifications.forEach { icons.add(it.smallIcon.resId) }
            }

            override fun onDownloadOfflineComplete(downloadId: String) {}

            override fun onDownloadFailed(update: TWXArticleUpdate) {}
        }
        TWXDownloadSubscribe.subscribe(listener)
        browse.onOptionsItemSelected(RoboMenuItem(R.id.action_offline))
        assertTrue(settle(10000) { icons.isNotEmpty() })
        // Unsubscribed once an icon has been seen, so later updates stop adding to the list.
        TWXDownloadSubscribe.remove(listener)
        // The first notification's small icon must be the app's own icon, and that icon must be
        // set (non-zero).
        assertEquals(context.applicationInfo.icon, icons[0])
        assertTrue(icons[0] != 0)
    }
}
