/*
 * Runs TWXPurchaseRepository's buy flow and the restore and subscription queries against a local
 * ContentServer, with the billing client chosen through the global BillingClient.factory.
 * PaidBillingClient answers on the main thread with one purchase in a chosen state, or fails
 * queries with a chosen code, and without pay() the default client is built. Each test checks the
 * flow's final code and status, the local purchased flag and the purchase lists posted to
 * /purchase. start() prepares project p1 as a server folder and a database row, and stop() puts
 * the default factory back.
 */
package com.allalin.articlelibrary.data.purchase

import android.app.Activity
import android.content.Context
import android.os.Looper
import billing.PurchaseStatus
import com.allalin.articlelibrary.data.purchase.models.TWXNewPurchaseOption
import com.allalin.articlelibrary.data.retrofit.Answer
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper
import com.allalin.articlelibrary.data.room.awaitMain
import com.allalin.articlelibrary.data.room.models.TWXCollection
import com.allalin.articlelibrary.data.room.project
import com.allalin.articlelibrary.data.userSettings.TWXPreferences
import com.allalin.articlelibrary.data.userSettings.TWXReaderSettings
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import contentserver.ContentServer
import g5.f_2
import g5.l_2
import g5.m_2
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.function.BiFunction

// A store that takes payment, set up by tests alone: flows and queries answer with one purchase in
// the given state, or queries with the given error code.
class PaidBillingClient(context: Context, listener: m_2, private val state: Int, private val code: Int) :
    BillingClient(context, listener) {
    /**
     * Every purchase shares the same time, auto-renewing flag and order id, so only the product
     * and the state vary between calls.
     */
    private fun bought(product: String) = Purchase(JSONObject().put("productId", product).put("purchaseState", state)
        .put("purchaseTime", 1_700_000_000_000L).put("autoRenewing", true).put("orderId", "GPA.7").toString())

    /**
     * Returns OK at once but hands the purchase to the listener only through main.post, so a flow
     * finishes only after the main looper has run.
     */
    override fun launchBillingFlow(activity: Activity?, productId: String, productType: String): f_2 {
        main.post { listener.onPurchasesUpdated(f_2(BillingResponseCode.OK, ""), listOf(bought(productId))) }
        return f_2(BillingResponseCode.OK, "")
    }

    override fun queryPurchasesAsync(productType: String, answer: l_2) {
        // Each restored product is named restored.<productType>, which lets the tests tell inapp
        // and subs queries apart. On any code other than OK, the list is null and the message is
        // store down.
        main.post { answer.k(f_2(code, "store down"), if (code == BillingResponseCode.OK) listOf(bought("restored.$productType")) else null) }
    }
}

@RunWith(RobolectricTestRunner::class)
class TWXPurchaseRepositoryTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var server: ContentServer
    /**
     * productIdentifier matches the issue.1 product that buy() purchases, so isPurchased reflects
     * the flow's local flag.
     */
    private val issue = TWXCollection("c1", "p1", isFree = false, productIdentifier = "issue.1")
    /**
     * Set by buy's callback, and null until the flow reports.
     */
    private var finished: Pair<Int, PurchaseStatus>? = null

    @Before
    fun start() {
        File(folder.root, "p1").mkdirs()
        server = ContentServer(folder.root).start(0)
        TWXReaderSettings.serverUrl = server.baseUrl()
        TWXDatabaseHelper.getDatabase(context)!!.projectsDao().insert(project("p1"))
    }

    @After
    fun stop() {
        // The factory is static, so resetting it stops a paying client from one test leaking into
        // the next.
        BillingClient.factory = BiFunction { c, l -> BillingClient(c, l) }
        TWXDatabaseHelper.closeDatabase()
        server.stop()
    }

    private fun pay(state: Int, code: Int = BillingClient.BillingResponseCode.OK) {
        BillingClient.factory = BiFunction { c, l -> PaidBillingClient(c, l, state, code) }
    }

    private fun buy(productId: String) {
        finished = null
        // The type is overwritten after the option is built, so the flow runs as an in-app
        // purchase.
        val option = TWXNewPurchaseOption.Companion(null).optionWithCollection("Issue", productId, "c1", "Buy", "")
        option.type = TWXNewPurchaseOption.TWX_PURCHASE_TYPE_IN_APP
        TWXPurchaseRepository(context, "p1").buy(Robolectric.buildActivity(Activity::class.java).get(), option) { code, status ->
            finished = code to status
        }
        // Billing results arrive as posted messages, so this waits until the callback has set
        // finished.
        awaitMain { finished != null }
    }

    /**
     * Parses each /purchase request's purchases field, in request order, so index 1 is the second
     * upload.
     */
    private fun sent() = server.requests().filter { it.path == "/purchase" }.map { JSONArray(it.form()["purchases"]) }

    @Test
    fun theUnpaidStoreEndsTheFlowCancelledWithNothingRegistered() {
        // Without pay(), the default client is built, and the flow is expected to end as
        // USER_CANCELED and CANCELLED.
        buy("issue.1")
        assertEquals(BillingClient.BillingResponseCode.USER_CANCELED to PurchaseStatus.CANCELLED, finished)
        assertFalse(issue.isPurchased(context))
        assertTrue(sent().isEmpty())
    }

    @Test
    fun aPaidPurchaseIsRegisteredAndSentWhileAPendingOneUnlocksNothing() {
        pay(Purchase.PurchaseState.PENDING)
        buy("issue.1")
        assertEquals(0 to PurchaseStatus.PENDING, finished)
        assertFalse(issue.isPurchased(context))

        pay(Purchase.PurchaseState.PURCHASED)
        buy("issue.1")
        assertEquals(0 to PurchaseStatus.PURCHASED, finished)
        assertTrue(issue.isPurchased(context))
        // Two uploads are awaited after a pending buy and a paid buy, so the pending purchase is
        // sent too, just not flagged locally.
        awaitMain { sent().size == 2 }
        val entry = sent()[1].getJSONObject(0)
        assertEquals("issue.1", entry.getString("product_identifier"))
        assertEquals("GPA.7", entry.getString("order_id"))
        assertEquals(setOf("issue.1"), server.purchasedProducts("p1"))

        // An update that no flow waits for is stored all the same, and tells no flow.
        finished = null
        // An update with code 0 and a purchase in state 1 that has no order id. The third upload
        // and the late.1 flag show it is stored like a flow's result.
        TWXPurchaseRepository.receivePurchaseUpdate(f_2(0, ""), listOf(Purchase("""{"productId":"late.1","purchaseState":1}""")))
        awaitMain { sent().size == 3 }
        assertTrue(TWXPreferences.isPurchased("late.1", context))
        assertNull(finished)
    }

    @Test
    fun restoreSendsTheStoresHistoryAndReportsAStoreError() {
        pay(Purchase.PurchaseState.PURCHASED)
        val restored = Answer<Void>()
        TWXRestorePurchaseRepo(context, project("p1"), restored).restore()
        // Runs the posted query answer and the follow-up upload before the asserts.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(200, restored.result().first)
        // single() requires exactly one upload, and the inapp query's product carries the
        // restored.inapp name.
        val entry = sent().single().getJSONObject(0)
        assertEquals("restored.inapp", entry.getString("product_identifier"))
        // PaidBillingClient marks every purchase as auto-renewing, yet the inapp restore sends no
        // auto_renewal.
        assertFalse(entry.has("auto_renewal"))
        assertTrue(TWXPreferences.isPurchased("restored.inapp", context))

        // Queries now fail with code 6, and the failure message combines the code with the store's
        // message.
        pay(Purchase.PurchaseState.PURCHASED, code = 6)
        val failed = Answer<Void>()
        TWXRestorePurchaseRepo(context, project("p1"), failed).restore()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Restore failed (6): store down", failed.failure().message)
        // Still one upload: the failed restore sends nothing.
        assertEquals(1, sent().size)
    }

    @Test
    fun subscriptionsInfoSendsTheActiveSubscriptions() {
        pay(Purchase.PurchaseState.PURCHASED)
        val answer = Answer<Void>()
        TWXGetSubscriptionsInfo(context, project("p1"), answer).query()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(200, answer.result().first)
        val entry = sent().single().getJSONObject(0)
        assertEquals("restored.subs", entry.getString("product_identifier"))
        // The subs query is the case where auto_renewal is sent, and here it is true.
        assertTrue(entry.getBoolean("auto_renewal"))
    }
}
