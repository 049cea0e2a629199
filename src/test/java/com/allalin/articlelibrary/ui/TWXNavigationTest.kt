/*
 * Checks where tapping each kind of item in the sample collection leads. Articles and images open
 * the detail pager at their index, web links open the in-app browser, and PDFs open a download
 * screen and then the reader. A paid collection link opens its preview until bought. tap clicks
 * the row with a given title and returns the activity that click started, so each test reads the
 * next screen straight from it. The table-of-contents tests check that picking a row moves the
 * pager, and that a row rebound to an item with no style or cover keeps none of its old content.
 */
package com.allalin.articlelibrary.ui

import android.app.Activity
import android.view.View
import com.allalin.articlelibrary.R
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper
import com.allalin.articlelibrary.data.room.models.TWXCollection
import com.allalin.articlelibrary.data.room.models.TWXContentItem
import com.allalin.articlelibrary.data.userSettings.TWXPreferences
import com.allalin.articlelibrary.ui.activities.collection.browse.TWXBrowseCollectionActivity
import com.allalin.articlelibrary.ui.activities.detail.TWXDetailCollectionActivity
import com.allalin.articlelibrary.ui.activities.pdf.TWXPDFDownloadProgressActivity
import com.allalin.articlelibrary.ui.activities.webbrowser.TWXWebBrowserViewController
import com.allalin.articlelibrary.ui.detail.fragment.TWXDetailPageArticle
import com.allalin.articlelibrary.ui.detail.toc.TWXTOCMenuAdapter
import com.allalin.pdflibrary.TWXPdfViewActivity
import com.allalin.pdflibrary.models.TWXPdfReaderOptions
import com.medcmc.medcmc.next
import com.medcmc.medcmc.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TWXNavigationTest : SampleServer() {
    /**
     * The row index is the position of the first item with this exact title in the screen's items.
     */
    private fun tap(browse: TWXBrowseCollectionActivity, title: String): Activity {
        shadowOf(browse.listView).performItemClick(browse.items.indexOfFirst { it.title == title })
        return next(browse)!!
    }

    @Test
    fun anArticleOpensInTheDetailPagerWithItsTOC() {
        val detail = tap(openSample(), "Welcome article") as TWXDetailCollectionActivity
        settle { detail.pager.current == 0 }
        val page = detail.pager.pages[0] as TWXDetailPageArticle
        // The article page loads the index.html in the item's local folder, and up to 10 s is
        // allowed for it.
        assertTrue(settle(10000) { page.webView?.let { shadowOf(it).lastLoadedUrl }?.endsWith("a-article/content/index.html") == true })
        // The pager holds all seven items of the sample collection, not only the tapped one.
        assertEquals(7, detail.items.size)

        detail.onOptionsItemSelected(RoboMenuItem(R.id.action_toc))
        assertEquals(View.VISIBLE, detail.toc.visibility)
        // The holder at position 2 exists only once the rows are laid out.
        settle { detail.toc.childCount == 7 }
        val row = detail.toc.findViewHolderForAdapterPosition(2) as TWXTOCMenuAdapter.MenuViewHolder
        assertEquals("Sample image", row.textView.text)
        assertEquals("IMAGE", row.subtitleView.text)
        row.itemView.performClick()
        // Picking a row hides the menu and moves both the pager and the screen title to that item.
        assertEquals(View.GONE, detail.toc.visibility)
        assertEquals(2, detail.pager.current)
        assertEquals("Sample image", detail.title)
    }

    @Test
    fun aTOCRowBoundToAnItemWithoutStyleOrCoverKeepsNothingOfItsFormerItem() {
        val detail = tap(openSample(), "Welcome article") as TWXDetailCollectionActivity
        assertTrue(settle { detail.toc.childCount == 7 })
        val row = detail.toc.findViewHolderForAdapterPosition(2) as TWXTOCMenuAdapter.MenuViewHolder
        // Row 2's cover is awaited first, so a null drawable later shows it was cleared and not
        // merely never loaded.
        assertTrue(settle(10000) { row.imageView.drawable != null })
        val plain = TWXCollection("plain", "medcmc", "Plain", isFree = true)
        TWXDatabaseHelper.getDatabase(context)!!.collectionsDao().insert(arrayOf(plain))
        TWXDatabaseHelper.getDatabase(context)!!.itemDao().insert(TWXContentItem("p-plain").apply {
            projectId = "medcmc"; collectionId = "plain"; title = "Plain"; contentType = "article"
        })
        val adapter = detail.toc.adapter as TWXTOCMenuAdapter
        // Switches the adapter to a collection holding one item with no style or cover. Rebinding
        // the old row to it must clear the text, subtitle and image left from the image row.
        adapter.updateCollection(detail, detail.project!!, plain)
        assertTrue(settle { adapter.itemCount == 1 })
        adapter.onBindViewHolder(row, 0)
        assertEquals("", row.textView.text.toString())
        assertEquals("", row.subtitleView.text.toString())
        assertNull(row.imageView.drawable)
    }

    @Test
    fun aPdfIsDownloadedThenOpenedInTheReader() {
        val progress = tap(openSample(), "Sample PDF") as TWXPDFDownloadProgressActivity
        val reader = next(progress, 10000)!!
        assertTrue(reader is TWXPdfViewActivity)
        val options = reader.intent.getParcelableExtra("com.allalin.EXTRA_PDF_OPTIONS", TWXPdfReaderOptions::class.java)!!
        // The downloaded file begins with %PDF, the reader is titled after the item, and the
        // download screen itself finishes with RESULT_OK.
        assertTrue(File(options.path!!).readText().startsWith("%PDF"))
        assertEquals("Sample PDF", options.title)
        assertEquals(Activity.RESULT_OK, shadowOf(progress).resultCode)
    }

    @Test
    fun aPdfWithoutCoverOpensItsDownloadScreen() {
        val browse = openSample()
        // Clearing the cover on the in-memory item is enough, because navigateToContentItem is
        // called with that item and the screen's launcher.
        val item = browse.items.first { it.id == "b-pdf" }.apply { coverImageUrl = null }
        TWXNavigator.navigateToContentItem(item, browse.collection, browse.project!!, 0, browse, browse.launcher)
        assertTrue(next(browse) is TWXPDFDownloadProgressActivity)
    }

    @Test
    fun aCollectionLinkOpensThePreviewUntilTheCollectionIsBought() {
        val browse = openSample()
        // More is paid, has a preview collection and opens as detail; Preview is free.
        TWXDatabaseHelper.getDatabase(context)!!.collectionsDao().insert(arrayOf(
            TWXCollection("more", "medcmc", "More", isFree = false, productIdentifier = "buy.more", previewCollectionId = "preview",
                openCollectionAs = "detail"),
            TWXCollection("preview", "medcmc", "Preview", isFree = true)))
        // Before the purchase, the link opens the Preview collection in a browse screen.
        assertEquals("preview", (tap(browse, "More to read") as TWXBrowseCollectionActivity).collection!!.id)

        // Once the product is registered, the same tap opens More itself in the detail screen,
        // listing only g-more.
        TWXPreferences.registerPurchase("buy.more", context)
        val full = tap(browse, "More to read") as TWXDetailCollectionActivity
        assertEquals("more", full.collection!!.id)
        settle { full.items.isNotEmpty() }
        assertEquals(listOf("g-more"), full.items.map { it.id })
    }

    @Test
    fun aWebLinkOpensTheInternalBrowserAndOtherTypesTheDetailPager() {
        val browse = openSample()
        val web = tap(browse, "Web link") as TWXWebBrowserViewController
        // The browser loads the item's URL unchanged.
        assertEquals("https://www.example.com/", shadowOf(web.webView).lastLoadedUrl)
        val image = tap(browse, "Sample image") as TWXDetailCollectionActivity
        // An image item opens the detail pager on itself, at pager index 2.
        assertEquals("c-image", image.contentItem!!.id)
        settle { image.pager.current == 2 }
    }
}
