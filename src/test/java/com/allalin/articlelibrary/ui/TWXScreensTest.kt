/*
 * Drives the app's screens under Robolectric against the sample content server that SampleServer
 * starts. Each test opens the sample project at its root collection, moves on through TWXNavigator
 * and takes the screen that was started with next. It reads lists through titles, finds buttons
 * and fields by walking the view tree, and uses settle to wait for background loads before
 * asserting. The tests cover search, downloads, the library hiding unpaid items, the problem
 * report with the server up and then down, the entitlements page, the paywall and the error
 * screen.
 */
package com.allalin.articlelibrary.ui

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.allalin.articlelibrary.data.download.jobs.TWXDownloadArticleJob
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper
import com.allalin.articlelibrary.data.room.models.TWXContentItem
import com.allalin.articlelibrary.data.userSettings.TWXPreferences
import com.allalin.articlelibrary.ui.activities.collection.browse.TWXBrowseCollectionActivity
import com.allalin.articlelibrary.ui.activities.collection.downloads.TWXDownloadsActivity
import com.allalin.articlelibrary.ui.activities.collection.library.TWXLibraryActivity
import com.allalin.articlelibrary.ui.activities.collection.search.TWXSearchActivity
import com.allalin.articlelibrary.ui.activities.dialog.TWXDialogActivity
import com.allalin.articlelibrary.ui.activities.dialog.fragment.TWXEntitlementsFragment
import com.allalin.articlelibrary.ui.activities.error.TWXErrorActivity
import com.allalin.articlelibrary.ui.activities.TWXProjectActivity
import com.medcmc.medcmc.next
import com.medcmc.medcmc.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TWXScreensTest : SampleServer() {

    /**
     * Walks the tree depth first. Each ViewGroup comes before its own children, so the result is
     * every view below group in layout order, without group itself.
     */
    private fun views(group: ViewGroup): List<android.view.View> =
        (0 until group.childCount).map { group.getChildAt(it) }.flatMap { if (it is ViewGroup) listOf(it) + views(it) else listOf(it) }

    /**
     * first throws when no Button has exactly this text, so a renamed label fails the test at this
     * line.
     */
    private fun button(activity: Activity, text: String) =
        views(activity.window.decorView as ViewGroup).filterIsInstance<Button>().first { it.text == text }

    @Test
    fun searchListsTheItemsOfTheSearchDatabase() {
        val browse = openSample()
        TWXNavigator.navigateToSearch("welcome", browse.project, browse, browse.launcher)
        // The cast fails the test if the navigation started any other screen.
        val search = next(browse) as TWXSearchActivity
        // Only the welcome article matches the first query. Each entry is the adapter item's
        // toString: the title, two spaces, then the type in brackets.
        assertTrue(settle { titles(search.listView) == listOf("Welcome article  (article)") })
        // single() also checks that the search screen holds exactly one EditText.
        val field = views(search.window.decorView as ViewGroup).filterIsInstance<EditText>().single()
        field.setText("document")
        // The search is sent through the keyboard's search action, and the list is replaced by the
        // new query's hits.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(settle { titles(search.listView) == listOf("Sample PDF  (pdf)") })
    }

    @Test
    fun downloadsListTheFilesOnTheDeviceAndTheLibraryWhatMayBeRead() {
        val browse = openSample()
        val dao = TWXDatabaseHelper.getDatabase(context)!!.itemDao()
        // run() is called directly, so the image is downloaded on the test thread and is on the
        // device before the downloads screen reads it.
        TWXDownloadArticleJob(context, "c-image", browse.project!!, browse.collection!!, dao.getById("c-image")!!, false).run()
        TWXNavigator.navigateToDownloads(null, browse.project, browse, browse.launcher)
        val downloads = next(browse) as TWXDownloadsActivity
        // Only the downloaded image is listed, although the root collection holds seven items.
        assertTrue(settle { titles(downloads.listView) == listOf("Sample image  (image)") })

        // The item has a product identifier and no recorded purchase, so the library should keep
        // it hidden until registerPurchase.
        dao.insert(TWXContentItem("paid").apply {
            projectId = "medcmc"; collectionId = "root"; title = "Paid issue"; contentType = "pdf"; productIdentifier = "buy.paid"
        })
        TWXNavigator.navigateToLibrary("issue", browse.project, browse, browse.launcher)
        val locked = next(browse) as TWXLibraryActivity
        // The test waits for the adapter instead of settling on the expected list, because an
        // empty list would also match before anything has loaded.
        settle { locked.listView.adapter != null }
        assertEquals(emptyList<String>(), titles(locked.listView))
        TWXPreferences.registerPurchase("buy.paid", context)
        TWXNavigator.navigateToLibrary(null, browse.project, browse, browse.launcher)
        val library = next(browse) as TWXLibraryActivity
        // After registerPurchase the paid item is listed along with the others.
        assertTrue(settle { titles(library.listView).size == 9 && "Paid issue  (pdf)" in titles(library.listView) })
    }

    @Test
    fun settingsLeadToAProblemReportThatIsSentOrShowsWhyNot() {
        val browse = openSample()
        // The call returns true when it has started the settings screen.
        assertTrue(TWXNavigator.navigateToSettingsForProject(browse.project, browse.collection, null, browse, browse.launcher))
        val settings = next(browse) as TWXDialogActivity
        button(settings, "Report a problem").performClick()
        val report = next(settings) as TWXDialogActivity
        // The report opens in the same dialog activity, with the fragment chosen by start fragment
        // id 1.
        assertEquals(1, report.intent.getIntExtra("ARG_START_FRAGMENT_ID", -1))
        val fields = views(report.window.decorView as ViewGroup).filterIsInstance<EditText>()
        // The fields come in layout order. The text of the second field is what the sent body must
        // carry as description.
        fields[0].setText("Crash")
        fields[1].setText("It stopped")
        button(report, "Send").performClick()
        assertTrue(settle { report.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(report).resultCode)
        val sent = server.requests().single { it.path == "/report-problem" }
        // The body is form encoded, so it is URL decoded before the description is looked for.
        assertTrue(java.net.URLDecoder.decode(String(sent.body), "UTF-8").contains("description=It stopped"))

        // A second report screen is built from the same intent, because the first one has
        // finished.
        val again = Robolectric.buildActivity(TWXDialogActivity::class.java, Intent(report.intent)).setup().get()
        // With the server stopped, sending fails: a dialog shows and the screen stays open instead
        // of finishing.
        server.stop()
        button(again, "Send").performClick()
        assertTrue(settle { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertFalse(again.isFinishing)
    }

    @Test
    fun entitlementsShowTheSignInPageAndThePaywallBuysNothingUnpaid() {
        val browse = openSample()
        TWXNavigator.navigateToEntitlementsForProject(browse.project!!, browse.collection, null, true, browse, browse.launcher)
        val entitlements = next(browse) as TWXDialogActivity
        val page = entitlements.fragmentManager.findFragmentById(com.allalin.articlelibrary.R.id.dialog_container) as TWXEntitlementsFragment
        // The entitlements fragment loads the project's login page from the server's files path.
        assertEquals("${server.baseUrl()}files/medcmc/login.html", shadowOf(page.webView).lastLoadedUrl)

        // The sample PDF is marked as paid, in memory only, so the paywall has a product to offer.
        val item = browse.items.first { it.id == "b-pdf" }.apply { isFree = false; productIdentifier = "buy.pdf" }
        TWXNavigator.navigateToPayWall(0, browse.project, browse.collection, item, false, browse, browse.launcher)
        val paywall = next(browse) as TWXDialogActivity
        button(paywall, "Buy").performClick()
        // A buy that completes no purchase shows a dialog, leaves the paywall open and records
        // nothing.
        assertTrue(settle { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertFalse(paywall.isFinishing)
        assertFalse(item.isPurchased(context))
    }

    @Test
    fun theErrorViewHidesJsonUnlessAllowedAndRestartsTheApp() {
        val browse = openSample()
        // With both flags false the raw JSON is withheld and no report link is offered. The
        // calling screen finishes.
        TWXNavigator.navigateToErrorView(browse, "{\"error\":\"x\"}", false, false)
        assertTrue(browse.isFinishing)
        val hidden = next(browse) as TWXErrorActivity
        val texts = { a: Activity -> views(a.window.decorView as ViewGroup).filterIsInstance<TextView>().map { it.text.toString() } }
        assertTrue("Something went wrong." in texts(hidden))
        assertTrue("Report a problem" !in texts(hidden))

        // The same intent with both extras set to true shows the JSON text and the report link.
        val shown = Robolectric.buildActivity(TWXErrorActivity::class.java, Intent(hidden.intent)
            .putExtra("com.twixl.ALLOW_JSON_ERROR_MESSAGE", true).putExtra("com.twixl.SHOW_REPORT_A_PROBLEM", true)).setup().get()
        assertTrue("{\"error\":\"x\"}" in texts(shown) && "Report a problem" in texts(shown))
        button(shown, "Try again").performClick()
        // Try again starts the project screen, so the app loads again from the start.
        assertEquals(TWXProjectActivity::class.java.name, shadowOf(shown).nextStartedActivity.component!!.className)
    }
}
