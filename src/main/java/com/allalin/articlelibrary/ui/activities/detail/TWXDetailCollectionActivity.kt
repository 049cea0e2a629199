/*
 * Builds a swipeable pager of detail pages for the items of the collection sent, or for the single
 * content item when no collection is sent. In executeQuery, TWXDatabaseHelper reads the items and
 * the collection style. onResult then builds one page per item in the same order and opens the
 * page of the item sent. items and pager.pages share their indexes, and show, menuItemSelected and
 * onOptionsItemSelected all depend on that. The TOC overlay and the options menu move the pager
 * through show. Screens started from here report back through launcher.
 */
package com.allalin.articlelibrary.ui.activities.detail

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.ActionDispatcher
import com.allalin.articlelibrary.R
import com.allalin.articlelibrary.data.room.RoomCallback
import com.allalin.articlelibrary.data.room.TWXDatabase
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper
import com.allalin.articlelibrary.data.room.models.TWXCollectionStyle
import com.allalin.articlelibrary.data.room.models.TWXContentItem
import com.allalin.articlelibrary.kits.TWXActivityKit
import com.allalin.articlelibrary.ui.TWXNavigator
import com.allalin.articlelibrary.ui.activities.base.TWXBaseActivity
import com.allalin.articlelibrary.ui.activities.base.TWXMenuItemsClickListener
import com.allalin.articlelibrary.ui.detail.TWXDetailViewPager
import com.allalin.articlelibrary.ui.detail.fragment.TWXDetailPage
import com.allalin.articlelibrary.ui.detail.fragment.TWXDetailPageArticle
import com.allalin.articlelibrary.ui.detail.fragment.TWXDetailPageImage
import com.allalin.articlelibrary.ui.detail.fragment.TWXDetailPageLink
import com.allalin.articlelibrary.ui.detail.fragment.TWXDetailPageMovie
import com.allalin.articlelibrary.ui.detail.fragment.TWXDetailPageWebviewer
import com.allalin.articlelibrary.ui.detail.toc.TWXTOCMenuAdapter
import com.allalin.articlelibrary.util.analytics.TWXNewAnalyticsService
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * A collection shown page by page: one detail page per item, by content type (image, movie, web
 * link, a PDF or collection link that opens as from a list, else article), opened at the item sent.
 * The TOC menu lists the collection's items and moves to the one picked.
 */
class TWXDetailCollectionActivity : TWXBaseActivity(), TWXMenuItemsClickListener, TWXTOCMenuAdapter.MenuItemSelectedListener {
    /**
     * Registered as a field initializer, so it exists before the activity starts, as
     * registerForActivityResult requires. Results of screens opened from the menu, the TOC and a
     * reload are handed to ActionDispatcher(9, this).
     */
    val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActionDispatcher(9, this))
    lateinit var pager: TWXDetailViewPager
    lateinit var toc: RecyclerView
    /**
     * Stays empty until the database query returns. Until then show ignores every index, and the
     * options menu gets a null current item.
     */
    var items: List<TWXContentItem> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Comes before anything below reads project, collection or contentItem.
        readProjectExtras()
        TWXNewAnalyticsService.getInstance(this)?.trackCollectionIdView(collection, project, "detail", FirebaseAnalytics.getInstance(this))
        // The back button is shown unless the intent sets show.back.button to false. The title is
        // the collection's title, else the item's title.
        configureWithProject(project, intent.getBooleanExtra("show.back.button", true), collection?.title ?: contentItem?.title)
        val layout = FrameLayout(this)
        pager = TWXDetailViewPager(this)
        pager.id = R.id.detail_pager
        toc = RecyclerView(this)
        // Added to the FrameLayout after the pager, so when visible it is drawn on top of the
        // pages. It starts hidden.
        toc.setBackgroundColor(0xFFEEEEEE.toInt())
        toc.visibility = View.GONE
        toc.adapter = TWXTOCMenuAdapter(this, this, project)
        layout.addView(pager)
        layout.addView(toc)
        setContentView(layout)
        TWXDatabaseHelper.executeTask(this, object : RoomCallback<Pair<List<TWXContentItem>, TWXCollectionStyle?>> {
            override fun executeQuery(database: TWXDatabase): Pair<List<TWXContentItem>, TWXCollectionStyle?> {
                // With a collection, this is every item the project stores for it, with nulls
                // dropped. Without one, it is a one-item list of contentItem, or an empty list
                // when that is null too.
                val list = collection?.let { database.itemDao().getAll(project!!.id, it.id).filterNotNull() } ?: listOfNotNull(contentItem)
                // A style is looked up only for a collection; otherwise every page gets a null
                // style.
                return list to collection?.let { database.collectionStyleDao().getFromCollectionStyleId(project!!.id, it.collectionStyleId) }
            }

            override fun onResult(result: Pair<List<TWXContentItem>, TWXCollectionStyle?>?) {
                // items is set before the pages are built, so show's range check runs against the
                // same list the pages came from.
                items = result!!.first
                // One ordered id list, shared by every page.
                val ids = ArrayList(items.map { it.id })
                // Every page gets the same page_number, which is 0 when the extra is missing.
                val pageNumber = intent.getIntExtra("page_number", 0)
                pager.pages = items.mapIndexed { index, item -> page(index, item, result.second, pageNumber, ids) }
                collection?.let { (toc.adapter as TWXTOCMenuAdapter).updateCollection(this@TWXDetailCollectionActivity, project!!, it) }
                // indexOfFirst returns -1 when the item sent is not in the list or is null, and
                // maxOf turns that into 0. For example, an item missing from a 5-item collection
                // opens page 0. With no items at all, show(0) returns without doing anything.
                show(maxOf(0, items.indexOfFirst { it.id == contentItem?.id }))
            }
        })
    }

    /**
     * The page class is chosen by contentType. For example, "pdf" and "collection-link" both give
     * TWXDetailPageLink, and any type not listed, including null, gives an article page.
     */
    private fun page(index: Int, item: TWXContentItem, style: TWXCollectionStyle?, pageNumber: Int, ids: ArrayList<String>): TWXDetailPage =
        when (item.contentType) {
            "image" -> TWXDetailPageImage.newInstance(index, project, collection, style, item.id, pageNumber, ids)
            "movie" -> TWXDetailPageMovie.newInstance(index, project!!, collection, style, item.id, pageNumber, ids)
            "pdf", "collection-link" -> TWXDetailPage.withArguments(TWXDetailPageLink(), index, project, collection, style, item.id, pageNumber, ids)
            "weblink", "embedded-webviewer" -> TWXDetailPage.withArguments(TWXDetailPageWebviewer(), index, project, collection, style, item.id, pageNumber, ids)
            else -> TWXDetailPage.withArguments(TWXDetailPageArticle(), index, project, collection, style, item.id, pageNumber, ids)
        }

    /**
     * An index outside items is ignored, such as -1 from menuItemSelected. A view is tracked only
     * when the index differs from pager.current, so showing the current page again does not count
     * twice. Every move also hides the TOC.
     */
    fun show(index: Int) {
        if (index !in items.indices) return
        title = items[index].title
        if (index != pager.current) TWXNewAnalyticsService.getInstance(this)?.trackContentItemIdView(project!!, collection, items[index],
            intent.getIntExtra("page_number", 0), "", FirebaseAnalytics.getInstance(this))
        pager.show(fragmentManager, index)
        onDetailPageHideTOC()
    }

    /**
     * TWXActivityKit gets the first chance at the item, with the current item or null. The item
     * falls through to super only when the kit returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        TWXActivityKit.onOptionsItemSelected(this, launcher, this, item, project, collection, items.getOrNull(pager.current)) ||
            super.onOptionsItemSelected(item)

    // An item whose page opens it as from a list (a PDF, a collection link) opens so; others are shown in the pager.
    override fun menuItemSelected(item: TWXContentItem?) {
        // This is -1 when item is null or not in items. getOrNull(-1) is then null, so the branch
        // below falls to show(-1), which does nothing.
        val index = items.indexOfFirst { it.id == item?.id }
        // A link page is never shown in the pager from the TOC. Its item is opened through the
        // navigator at page 0 instead, and the result comes back through launcher.
        if (pager.pages.getOrNull(index) is TWXDetailPageLink) {
            onDetailPageHideTOC()
            TWXNavigator.navigateToContentItem(item, collection, project!!, 0, this, launcher)
        } else show(index)
    }

    override fun onDetailPageHideTOC() {
        toc.visibility = View.GONE
    }

    /**
     * The TOC is flipped between visible and gone; show and menuItemSelected hide it again.
     */
    override fun onDetailPageToggleTOC() {
        toc.visibility = if (toc.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    /**
     * The reload runs through the navigator, so its result reaches this activity's launcher.
     */
    override fun forceFullReloadWithHUD(launcher: ActivityResultLauncher<Intent>) =
        TWXNavigator.reloadProject(project, true, true, this, launcher)

    companion object {
        // A child's OK (such as a reloaded project) shows the content again.
        @JvmStatic
        fun onResult(activity: TWXDetailCollectionActivity, result: ActivityResult) {
            // recreate runs onCreate again with the same intent, so the items are queried and the
            // pages built afresh.
            if (result.resultCode == RESULT_OK) activity.recreate()
        }
    }
}
