/*
 * Walks through reader sessions on the sample project and checks what reaches the server's
 * analytics, purchase, push-token and search endpoints, what sits in the local analytics table,
 * and what Firebase Analytics logged. The helpers reduce each event to a key of its non-empty
 * event, collection, item, query and view-mode fields. Expectations are therefore short strings
 * compared with containsAll, in any order. Billing goes through BillingClient.factory: one test
 * installs a client that reports a purchase, and the After method restores the default so other
 * tests see a store with no purchases.
 */
package com.allalin.articlelibrary.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import com.allalin.articlelibrary.R
import com.allalin.articlelibrary.data.purchase.PaidBillingClient
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper
import com.allalin.articlelibrary.data.userSettings.TWXPreferences
import com.allalin.articlelibrary.ui.activities.collection.browse.TWXBrowseCollectionActivity
import com.allalin.articlelibrary.ui.activities.collection.search.TWXSearchActivity
import com.allalin.articlelibrary.ui.activities.detail.TWXDetailCollectionActivity
import com.allalin.articlelibrary.ui.activities.dialog.TWXDialogActivity
import com.allalin.articlelibrary.ui.activities.dialog.fragment.TWXEntitlementsFragment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.FirebaseAnalytics
import com.medcmc.medcmc.follow
import com.medcmc.medcmc.next
import com.medcmc.medcmc.returnResult
import com.medcmc.medcmc.settle
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.util.function.BiFunction

// What the app records and sends as a reader uses it: analytics, restored purchases and
// subscriptions, the push token, and search on the platform.
@RunWith(RobolectricTestRunner::class)
class TWXRecordedJobsTest : SampleServer() {
    /**
     * JUnit runs this after every test, failed or not, so the paid client installed below never
     * carries into another test.
     */
    @After
    fun unpaid() {
        BillingClient.factory = BiFunction { c, l -> BillingClient(c, l) }
    }

    private fun button(activity: Activity, text: String): Button? {
        // Collects the view and all its descendants depth first, then returns the first Button
        // whose text matches exactly, or null.
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        return all(activity.window.decorView).filterIsInstance<Button>().firstOrNull { it.text == text }
    }

    private fun search(from: Activity, query: String): TWXSearchActivity {
        // Opens search from the menu, types the query into the field (the first child of the
        // list's grandparent) and submits it as the keyboard's search action. Results arrive
        // later, so callers settle on them.
        shadowOf(from).clickMenuItem(R.id.action_search)
        val search = next(from) as TWXSearchActivity
        val field = (search.listView.parent.parent as ViewGroup).getChildAt(0) as EditText
        field.setText(query)
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        return search
    }

    /**
     * Events still stored in the local table, each parsed from its json column.
     */
    private fun queued() = TWXDatabaseHelper.getDatabase(context)!!.analyticsDataDao().allAnalytics.map { JSONObject(it.json!!) }

    /**
     * Events already sent: each request to /analytics/submit carries an events array, flattened
     * here in request order.
     */
    private fun uploaded() = server.requests().filter { it.path == "/analytics/submit" }
        .flatMap { JSONObject(it.bodyText()).getJSONArray("events").let { e -> (0 until e.length()).map(e::getJSONObject) } }

    /**
     * An event view-content-item with collection root and item a-article gives "view-content-item
     * root a-article". optString returns an empty string for absent fields, and those are dropped.
     */
    private fun JSONObject.key() = listOf("event", "collection_id", "content_item_id", "query", "view_mode").map(::optString).filter { it.isNotEmpty() }.joinToString(" ")

    private fun calls(path: String) = server.requests().filter { it.path == path }

    @Test
    fun aReadingSessionIsSentWhenTheRootCollectionCloses() {
        // Firebase events logged before this test are counted so only later ones are checked at
        // the end.
        val firebase = FirebaseAnalytics.getInstance(context).events.size
        val start = launch()
        val browse = follow(start, TWXBrowseCollectionActivity::class.java) as TWXBrowseCollectionActivity
        settle { browse.items.isNotEmpty() }
        for (id in listOf("a-article", "c-image")) {
            shadowOf(browse.listView).performItemClick(browse.items.indexOfFirst { it.id == id })
            val detail = next(browse) as TWXDetailCollectionActivity
            // Each detail screen is closed once its pager has a current page.
            settle { detail.pager.current >= 0 }
            detail.finish()
        }
        val search = search(browse, "welcome")
        assertTrue(settle { search.items.size == 1 })
        shadowOf(search.listView).performItemClick(0)
        assertTrue(next(search) is TWXDetailCollectionActivity)

        // Makes the PDF a paid item in memory, with product buy.pdf, so the paywall offers it.
        val item = browse.items.first { it.id == "b-pdf" }.apply { isFree = false; productIdentifier = "buy.pdf" }
        TWXNavigator.navigateToPayWall(0, browse.project, browse.collection, item, false, browse, browse.launcher)
        val paywall = next(browse) as TWXDialogActivity
        button(paywall, "Restore purchases")!!.performClick()
        assertTrue(settle { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        assertEquals("Your purchases were restored.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        // The store knows no purchase: the subscriptions sent at the start and the restored history are empty.
        assertEquals(listOf("[]", "[]"), calls("/purchase").map { JSONArray(it.form()["purchases"]).toString() })

        // Finishing browse and returning its result to the start activity closes that too. The
        // expected events are then sought among the uploads for up to 10 s.
        browse.finish()
        returnResult(start, browse)
        assertTrue(start.isFinishing)
        val expected = listOf("view-collection root browse", "view-content-item root a-article", "view-content-item root c-image",
            "search welcome", "purchase-restore")
        assertTrue(settle(10000) { uploaded().map { it.key() }.containsAll(expected) })
        // Each recorded Firebase event holds a Bundle as its second element. The expected screen
        // names are the project, article and image titles.
        assertTrue(FirebaseAnalytics.getInstance(context).events.drop(firebase).map { (it[1] as Bundle).getString("screen_name") }
            .containsAll(listOf("Sample", "Welcome article", "Sample image")))

        // The push token is registered once; the next start sends the subscriptions again, but not the same token.
        val token = calls("/register-push-token").single().form()["token"]
        // The token kept in preferences must equal the one sent.
        assertTrue(settle { TWXPreferences.pushNotificationToken(context) == token })
        // After a second launch, the purchase calls reach 3: two from the first session and one
        // now. For 2 s no second token registration arrives, so settle returning false is the
        // expected result.
        next(launch())
        assertTrue(settle { calls("/purchase").size == 3 })
        assertFalse(settle(2000) { calls("/register-push-token").size > 1 })
    }

    @Test
    fun withoutTheSearchDatabaseTheSearchAsksThePlatform() {
        val browse = openSample()
        // Deleting the project's local search database sends the query to the server's
        // /search/medcmc endpoint, whose q parameter carries the text.
        assertTrue(TWXDatabaseHelper.getSearchDBPath(context, "medcmc").delete())
        val search = search(browse, "document")
        assertTrue(settle { titles(search.listView) == listOf("Sample PDF  (pdf)") })
        assertEquals("document", calls("/search/medcmc").single().query.substringAfter("q="))
    }

    @Test
    fun aPaidPurchaseAndASignOutAreRecorded() {
        val browse = openSample()
        // From here the store reports the item as purchased.
        BillingClient.factory = BiFunction { c, l -> PaidBillingClient(c, l, Purchase.PurchaseState.PURCHASED, 0) }
        val item = browse.items.first { it.id == "b-pdf" }.apply { isFree = false; productIdentifier = "buy.pdf" }
        TWXNavigator.navigateToPayWall(0, browse.project, browse.collection, item, false, browse, browse.launcher)
        val paywall = next(browse) as TWXDialogActivity
        button(paywall, "Buy")!!.performClick()
        assertTrue(settle { paywall.isFinishing })

        shadowOf(browse).clickMenuItem(R.id.action_settings)
        val settings = next(browse) as TWXDialogActivity
        button(settings, "Sign in")!!.performClick()
        val signIn = next(settings) as TWXDialogActivity
        val page = signIn.fragmentManager.findFragmentById(R.id.dialog_container) as TWXEntitlementsFragment
        // The web view client's page-finished hook is called directly with a login page URL
        // carrying token=t1. The sign-in dialog is expected to close after that.
        page.webView.webViewClient.onPageFinished(page.webView, "${server.baseUrl()}files/medcmc/login.html?token=t1")
        assertTrue(settle { signIn.isFinishing })

        shadowOf(browse).clickMenuItem(R.id.action_settings)
        val signedIn = next(browse) as TWXDialogActivity
        // The settings dialog shows Sign out only once it has loaded the signed-in state, hence
        // the settle before clicking.
        assertTrue(settle { button(signedIn, "Sign out") != null })
        button(signedIn, "Sign out")!!.performClick()
        val projects = TWXDatabaseHelper.getDatabase(context)!!.projectsDao()
        // The project is stored again without its token (removed, then inserted).
        assertTrue(settle { projects.getProjectById("medcmc")?.let { it.entitlementToken == null } == true })
        // Both the purchase and the logout are looked for in the local analytics table.
        assertTrue(settle { queued().map { it.key() }.containsAll(listOf("purchase-item root b-pdf", "entitlement-logout")) })
    }
}
