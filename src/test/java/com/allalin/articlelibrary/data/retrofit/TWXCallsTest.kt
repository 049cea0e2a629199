/*
 * Checks the platform calls in AnalyticsCalls, PurchaseCalls, RegisterCalls, ReportProblemCalls
 * and SearchCalls against a ContentServer serving a temporary folder, by reading back what the
 * server recorded and what each callback received. Answer turns a TWXRetroCallback into a blocking
 * future, so each test issues a call and then waits on result() or failure(). startServer lays out
 * project p1 with an items folder, a search database file and a search index, then points
 * TWXReaderSettings.serverUrl at the server. The project id nope, which has no folder, gives the
 * unknown-project answers.
 */
package com.allalin.articlelibrary.data.retrofit

import android.content.Context
import com.allalin.articlelibrary.data.retrofit.base.TWXRetroCallback
import com.allalin.articlelibrary.data.retrofit.base.TWXRetrofitBase
import com.allalin.articlelibrary.data.retrofit.calls.AnalyticsCalls
import com.allalin.articlelibrary.data.retrofit.calls.PurchaseCalls
import com.allalin.articlelibrary.data.retrofit.calls.RegisterCalls
import com.allalin.articlelibrary.data.retrofit.calls.ReportProblemCalls
import com.allalin.articlelibrary.data.retrofit.calls.SearchCalls
import com.allalin.articlelibrary.data.retrofit.model.RegisterModel
import com.allalin.articlelibrary.data.room.project
import com.allalin.articlelibrary.data.userSettings.TWXPreferences
import com.allalin.articlelibrary.data.userSettings.TWXReaderSettings
import com.allalin.articlelibrary.kits.core.TWXLogger
import com.allalin.articlelibrary.util.analytics.TWXNewAnalyticsService
import com.android.billingclient.api.Purchase
import contentserver.ContentServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

// What a callback was given: the code and result, or the failure.
class Answer<T> : TWXRetroCallback<T> {
    /**
     * The first completion wins: CompletableFuture ignores any later onResponse or onFailure.
     */
    private val future = CompletableFuture<Pair<Int, T?>>()
    override fun onResponse(code: Int, result: T?) {
        future.complete(code to result)
    }

    override fun onFailure(error: Throwable) {
        future.completeExceptionally(error)
    }

    /**
     * Waits at most 10 seconds, so a call that never answers fails with TimeoutException instead
     * of hanging the test.
     */
    fun result(): Pair<Int, T?> = future.get(10, TimeUnit.SECONDS)

    /**
     * get() wraps a failure in ExecutionException, so the callback's error is its cause. On an
     * Answer that succeeded, the first !! throws NullPointerException.
     */
    fun failure(): Throwable = runCatching { result() }.exceptionOrNull()!!.cause!!
}

@RunWith(RobolectricTestRunner::class)
class TWXCallsTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var server: ContentServer

    @Before
    fun startServer() {
        File(folder.root, "p1/items").mkdirs()
        // 3000 bytes repeating 0 to 6, compared byte for byte after the download.
        File(folder.root, "p1/search.sqlite").writeBytes(ByteArray(3000) { (it % 7).toByte() })
        // Only i1 and i2 have cat in their titles, and the search test expects exactly those two.
        File(folder.root, "p1/index.json").writeText("""[{"id":"i1","title":"Cats and dogs","text":"x"},{"id":"i2","title":"Catalog","text":"y"},{"id":"i3","title":"Birds","text":"z"}]""")
        server = ContentServer(folder.root).start(0)
        TWXReaderSettings.serverUrl = server.baseUrl()
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Writes the product list as productIds, so one purchase can carry several products. An empty
     * orderId is written as an empty string.
     */
    private fun purchase(state: Int, vararg products: String, autoRenewing: Boolean = false, orderId: String = "") =
        Purchase(JSONObject().put("productIds", JSONArray(products.toList())).put("purchaseState", state)
            .put("purchaseTime", 1_700_000_000_000L).put("autoRenewing", autoRenewing).put("orderId", orderId).toString())

    /**
     * Takes the most recent request to that path, so earlier calls in the same test do not
     * interfere.
     */
    private fun lastForm(path: String) = server.requests().last { it.path == path }.form()

    @Test
    fun analyticsAreUploadedAsJsonAndAsGzip() {
        val json = Answer<Any>()
        AnalyticsCalls.INSTANCE.analyticsCall(context, "p1", JSONObject().put("event", "open"), json)
        assertEquals(200, json.result().first)
        val sent = JSONObject(server.requests().last().bodyText())
        // The uploaded body nests the given object under analyticsData, next to an appKey.
        assertEquals("open", sent.getJSONObject("analyticsData").getString("event"))
        assertEquals("com.medcmc.medcmc", sent.getString("appKey"))
        assertEquals("/api/p1/analytics-submit", server.requests().last().path)

        val missing = Answer<Any>()
        AnalyticsCalls.INSTANCE.analyticsCall(context, "p1", null, missing)
        // A null payload ends in onFailure carrying the server's message, not in a response code.
        assertEquals("analyticsData missing", missing.failure().message)

        val gzip = Answer<Any>()
        AnalyticsCalls.INSTANCE.newAnalyticsCall(context, TWXNewAnalyticsService.compressStringToGzip("binary events")!!, gzip)
        assertEquals(200, gzip.result().first)
        // The recorded body equals the uncompressed text that was gzipped above.
        assertArrayEquals("binary events".toByteArray(), server.requests().last().body)

        val plain = Answer<Any>()
        AnalyticsCalls.INSTANCE.newAnalyticsCall(context, "binary events".toByteArray(), plain)
        // Raw bytes sent through the same call are refused, so callers must pass data that is
        // already gzipped.
        assertEquals("body is not gzip", plain.failure().message)
    }

    @Test
    fun storePurchasesAreRegisteredAndSent() {
        val answer = Answer<Void>()
        PurchaseCalls.INSTANCE.purchase(context, project("p1"), listOf(purchase(1, "a", "b", orderId = "GPA.1"), purchase(2, "c")), answer)
        assertEquals(200, answer.result().first)
        // All three products reach the server, whatever their purchase state.
        assertEquals(setOf("a", "b", "c"), server.purchasedProducts("p1"))
        assertTrue(TWXPreferences.isPurchased("a", context))
        // Only the products of the state 1 purchase are flagged locally, so c from the state 2
        // purchase stays unpurchased.
        assertFalse(TWXPreferences.isPurchased("c", context))
        val entries = JSONArray(lastForm("/purchase")["purchases"])
        assertEquals("GPA.1", entries.getJSONObject(0).getString("order_id"))
        // There is one entry per product (a, b, c), so index 2 is c. Its empty order id is left
        // out instead of being sent blank.
        assertFalse(entries.getJSONObject(2).has("order_id"))
        // purchased_on carries purchaseTime unchanged, in milliseconds.
        assertEquals(1_700_000_000_000L, entries.getJSONObject(0).getLong("purchased_on"))

        val unknown = Answer<Void>()
        PurchaseCalls.INSTANCE.purchase(context, project("nope"), listOf(purchase(1, "a")), unknown)
        assertTrue(unknown.failure().message!!.contains("unknown project"))
    }

    @Test
    fun restoredPurchasesSendOnlyBoughtOnesAndRenewalOnlyForSubscriptions() {
        val subs = Answer<Void>()
        PurchaseCalls.INSTANCE.purchaseHistory(context, project("p1"), listOf(purchase(1, "s1", autoRenewing = true), purchase(2, "s2")), "subs", subs)
        subs.result()
        val sent = JSONArray(lastForm("/purchase")["purchases"])
        // s2, in state 2, is dropped, so only the state 1 purchase is sent.
        assertEquals(1, sent.length())
        assertTrue(sent.getJSONObject(0).getBoolean("auto_renewal"))

        val inapp = Answer<Void>()
        PurchaseCalls.INSTANCE.purchaseHistory(context, project("p1"), listOf(purchase(1, "internal.test.x")), "inapp", inapp)
        inapp.result()
        val entry = JSONArray(lastForm("/purchase")["purchases"]).getJSONObject(0)
        assertFalse(entry.has("auto_renewal"))
        // A product starting with internal.test. is flagged as sandbox, and an inapp history sends
        // no auto_renewal.
        assertTrue(entry.getBoolean("is_sandbox_transaction"))

        val none = Answer<Void>()
        PurchaseCalls.INSTANCE.purchaseHistory(context, project("p1"), emptyList(), "inapp", none)
        none.result()
        // An empty history is still posted, as an empty JSON array.
        assertEquals("[]", lastForm("/purchase")["purchases"])
    }

    @Test
    fun aPushTokenIsKeptOnlyWhenThePlatformSaysOk() {
        val prefs = context.getSharedPreferences("twx_preferences", Context.MODE_PRIVATE)
        val ok = Answer<RegisterModel>()
        RegisterCalls.INSTANCE.register(context, "p1", "token-1", ok)
        assertEquals("ok", ok.result().second!!.result)
        // The token is stored under push_token in twx_preferences only after the platform answers
        // ok.
        assertEquals("token-1", prefs.getString("push_token", null))
        assertEquals("com.medcmc.medcmc", lastForm("/register-push-token")["bundle_id"])

        val refused = Answer<RegisterModel>()
        RegisterCalls.INSTANCE.register(context, "p1", "", refused)
        assertEquals("missing token", refused.failure().message)
        // A refused registration leaves the earlier token in place.
        assertEquals("token-1", prefs.getString("push_token", null))

        val device = Answer<RegisterModel>()
        RegisterCalls.INSTANCE.registerTestDevice(context, project("p1"), device)
        assertEquals(200, device.result().first)
        val unknown = Answer<RegisterModel>()
        RegisterCalls.INSTANCE.registerTestDevice(context, project("nope"), unknown)
        assertEquals("unknown project", unknown.failure().message)
    }

    @Test
    fun registrationsAnsweredWithAnErrorStatusFail() {
        // Pointing the base URL at a missing path makes every call get 404.
        TWXReaderSettings.serverUrl = server.baseUrl() + "gone/"
        val push = Answer<RegisterModel>()
        RegisterCalls.INSTANCE.register(context, "p1", "token-2", push)
        // An error status reaches onFailure with the status message, not onResponse with its code.
        assertEquals("Not Found", push.failure().message)
        val device = Answer<RegisterModel>()
        RegisterCalls.INSTANCE.registerTestDevice(context, project("p1"), device)
        assertEquals("Not Found", device.failure().message)
    }

    @Test
    fun aProblemReportGoesToTheProjectsSupportOrTheDefault() {
        // The logged line is expected inside the report's log field.
        TWXLogger.info("something happened")
        val withProject = Answer<Void>()
        ReportProblemCalls.INSTANCE.reportAProblem(context, project("p1"), "Title", null, "me@example.org", withProject)
        withProject.result()
        var form = lastForm("/report-problem")
        assertEquals("support@p1.example", form["recipient"])
        assertEquals("p1", form["app_key"])
        // A null description is sent as an empty string, and the recipient and app_key come from
        // the project.
        assertEquals("", form["description"])
        assertEquals("[medcmc] Report a problem", form["subject"])
        assertTrue(form["log"]!!.contains("something happened"))

        val withoutProject = Answer<Void>()
        ReportProblemCalls.INSTANCE.reportAProblem(context, null, "T", "D", null, withoutProject)
        withoutProject.result()
        form = lastForm("/report-problem")
        // Without a project, the recipient is a default address and app_key falls back to the
        // app's bundle id.
        assertEquals("supportlog@support.example", form["recipient"])
        assertEquals("com.medcmc.medcmc", form["app_key"])
        // A null email is left out of the form entirely.
        assertNull(form["email"])
    }

    @Test
    fun searchAsksThePlatformAndFetchesTheSearchDatabaseOnceUntilItChanges() {
        assertEquals(listOf("i1", "i2"), SearchCalls.INSTANCE.searchSync(context, "p1", "1", "cat")!!.items)
        // An unknown project gives null, not an exception.
        assertNull(SearchCalls.INSTANCE.searchSync(context, "nope", "1", "cat"))

        val base = TWXRetrofitBase.Companion.getBaseValues(context)
        val first = SearchCalls.INSTANCE.downloadSearchDb(context, "p1", base)
        assertArrayEquals(File(folder.root, "p1/search.sqlite").readBytes(), first.body()!!.bytes())
        val second = SearchCalls.INSTANCE.downloadSearchDb(context, "p1", base)
        // The second download finds the file unchanged and gets 304 from the network, while body()
        // is still non-null and must be closed.
        assertEquals(304, second.raw().networkResponse!!.code)
        second.body()!!.close()
        // An unknown project comes back as a 404 response code, without an exception.
        assertEquals(404, SearchCalls.INSTANCE.downloadSearchDb(context, "nope", base).code())
    }
}
