/*
 * Checks where the app routes links: each href in the sample article's HTML is handed to the
 * page's web view client, and the test asserts which intent or screen results. follow builds a
 * main-frame GET request marked as a user gesture. Its Boolean says whether the app took the link
 * or left it to the web view. PDF links pass through a download screen and end in the PDF reader,
 * whose options are read back from its intent. The last test finds the share button in the
 * reader's toolbar and checks what it sends.
 */
package com.allalin.articlelibrary.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Button
import com.allalin.articlelibrary.R
import com.allalin.articlelibrary.ui.activities.detail.TWXDetailCollectionActivity
import com.allalin.articlelibrary.ui.activities.pdf.TWXExternalPDFDownloadProgressActivity
import com.allalin.articlelibrary.ui.activities.webbrowser.TWXWebBrowserViewController
import com.allalin.articlelibrary.ui.detail.fragment.TWXDetailPageArticle
import com.allalin.pdflibrary.TWXPdfViewActivity
import com.allalin.pdflibrary.models.TWXPdfReaderOptions
import com.medcmc.medcmc.next
import com.medcmc.medcmc.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

// Links tapped in pages and in the app's browser, and the reader's share control.
@RunWith(RobolectricTestRunner::class)
class TWXLinksTest : SampleServer() {
    // Hands a link to the web view's client as a tap on it would; true when the app took it.
    private fun follow(view: WebView, url: String) = shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })

    /**
     * Reads the reader's options parcel from its intent; the !! makes the test fail if the extra
     * is absent.
     */
    private fun options(reader: Activity) =
        reader.intent.getParcelableExtra(TWXPdfViewActivity.EXTRA_PDF_OPTIONS, TWXPdfReaderOptions::class.java)!!

    @Test
    fun eachLinkOfAnArticleReachesItsScreen() {
        val detail = tap(openSample(), "Welcome article") as TWXDetailCollectionActivity
        val page = detail.pager.pages[0] as TWXDetailPageArticle
        // Waits up to 10 s for the article's local file to load. The hrefs are then collected in
        // document order, and the indexes below depend on that order.
        assertTrue(settle(10000) { page.webView?.let { shadowOf(it).lastLoadedUrl }?.startsWith("file://") == true })
        val html = File(Uri.parse(shadowOf(page.webView).lastLoadedUrl).path!!).readText()
        val links = Regex("href=\"([^\"]+)\"").findAll(html).map { it.groupValues[1] }.toList()
        val web = page.webView!!

        // The first link leads to a chooser whose intent has the message/rfc822 type.
        assertTrue(follow(web, links[0]))
        assertEquals("message/rfc822", chosen(detail).type)
        // Telephony is switched on before the second link, which is expected to start ACTION_DIAL.
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        assertTrue(follow(web, links[1]))
        assertEquals(Intent.ACTION_DIAL, shadowOf(detail).nextStartedActivity.action)
        // The third link opens the app's browser with the link as its url extra; the fourth goes
        // out through a chooser as ACTION_VIEW.
        assertTrue(follow(web, links[2]))
        assertEquals(links[2], (next(detail) as TWXWebBrowserViewController).intent.getStringExtra("url"))
        assertTrue(follow(web, links[3]))
        assertEquals(Intent.ACTION_VIEW, chosen(detail).action)
        // A file URL other than the page's own is not taken, so the web view handles it itself.
        assertFalse(follow(web, "file:///other.html"))

        // The fifth link is a PDF on the sample server with a #page=2 fragment. The reader's page
        // option is 1, so page 2 counted from one becomes index 1 counted from zero.
        assertTrue(links[4].startsWith(server.baseUrl()) && links[4].endsWith(".pdf#page=2"))
        assertTrue(follow(web, links[4]))
        val reader = next(detail, 10000) as TWXPdfViewActivity
        assertEquals(1, options(reader).page)
        assertTrue(File(options(reader).path!!).readText().startsWith("%PDF"))
    }

    @Test
    fun aPdfLinkInTheBrowserGoesThroughTheExternalPdfScreen() {
        val browser = tap(openSample(), "Web link") as TWXWebBrowserViewController
        // Inside the browser, an ordinary web URL is left to its web view, while a PDF URL is
        // taken and opens the external PDF screen.
        assertFalse(follow(browser.webView, "https://www.example.com/next"))
        assertTrue(follow(browser.webView, "${server.baseUrl()}files/medcmc/guide.pdf"))
        val progress = next(browser) as TWXExternalPDFDownloadProgressActivity
        assertTrue(File(options(next(progress, 10000)!!).path!!).readText().startsWith("%PDF"))
    }

    @Test
    fun theReaderSharesTheFullPdfOfAProjectThatSendsIt() {
        val browse = openSample()
        // sendFullPdf is set on the loaded project before the reader opens. The toolbar must then
        // hold exactly one Button, or single() fails.
        browse.project!!.sendFullPdf = true
        val reader = next(tap(browse, "Sample PDF"), 10000) as TWXPdfViewActivity
        val share = reader.findViewById<android.view.ViewGroup>(com.allalin.pdflibrary.R.id.pdf_toolbar)!!
            .let { bar -> (0 until bar.childCount).map { bar.getChildAt(it) } }.filterIsInstance<Button>().single()
        assertEquals(context.getString(R.string.menu_share), share.text)
        share.performClick()
        val sent = chosen(reader)
        assertEquals("application/pdf", sent.type)
        // The shared stream URI points into a shared_pdfs location named after the item id.
        assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java).toString().contains("/shared_pdfs/b-pdf"))
    }
}
