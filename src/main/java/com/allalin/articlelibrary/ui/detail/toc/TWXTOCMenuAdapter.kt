/*
 * Paging list adapter that shows a collection's table-of-contents items and reports taps to a
 * listener. updateCollection asks TWXDatabaseHelper for a Room paged query, observes the LiveData
 * it returns and submits each PagingData to the adapter, which uses the DiffUtil callback to
 * update only changed rows. Binding fills a row's title and subtitle from the item's first style
 * and the item's texts, then posts the cover load. loadCoverImage sizes the cover URL to the image
 * view and loads it with Picasso from the web or from a local file.
 */
package com.allalin.articlelibrary.ui.detail.toc

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.allalin.articlelibrary.R
import com.allalin.articlelibrary.data.purchase.TaskRunnable
import com.allalin.articlelibrary.data.room.RoomCallback
import com.allalin.articlelibrary.data.room.TWXDatabase
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper
import com.allalin.articlelibrary.data.room.models.TWXCollection
import com.allalin.articlelibrary.data.room.models.TWXContentItem
import com.allalin.articlelibrary.data.room.models.TWXProject
import com.allalin.articlelibrary.data.room.models.relation.TWXContentItemWithRelation
import com.allalin.articlelibrary.ui.base.TWXTopCropImageView
import com.allalin.articlelibrary.util.categories.TWXString
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import java.io.File
import kotlinx.coroutines.Dispatchers

class TWXTOCMenuAdapter(
    private val context: Context,
    private val menuItemSelectedListener: MenuItemSelectedListener,
    private val project: TWXProject?
) : PagingDataAdapter<TWXContentItemWithRelation, TWXTOCMenuAdapter.MenuViewHolder>(

    object : DiffUtil.ItemCallback<TWXContentItemWithRelation>() {
    /**
     * Rows are the same item when their ids match; both entries must carry a non-null item.
     */
    override fun areItemsTheSame(
        oldItem: TWXContentItemWithRelation,
        newItem: TWXContentItemWithRelation
    ) = oldItem.item!!.id == newItem.item!!.id

    /**
     * Compares what a row shows: the texts its titles are made of and its cover.
     */
    override fun areContentsTheSame(
        oldItem: TWXContentItemWithRelation,
        newItem: TWXContentItemWithRelation
    ) = oldItem.item!!.textLibrary == newItem.item!!.textLibrary && oldItem.item!!.coverImageUrl == newItem.item!!.coverImageUrl
}) {

    // Called with the tapped row's item.
    interface MenuItemSelectedListener {
        fun menuItemSelected(item: TWXContentItem?)
    }

    // Looks up the four views of menu_toc_item_cell once per inflated row, so binding does not
    // search the view tree again.
    class MenuViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView) {

        val subtitleView: TextView = itemView.findViewById(R.id.menuSubtitleview)
        val relLayout: ConstraintLayout = itemView.findViewById(R.id.menuRelativeLayout)
        val imageView: TWXTopCropImageView = itemView.findViewById(R.id.menuImage)
        val textView: TextView = itemView.findViewById(R.id.menuTextview)
    }

    // The paged query of the collection shown.
    private var tocItems: LiveData<PagingData<TWXContentItemWithRelation>>? = null

    // Each call observes a new paged query in place of the previous one. Observation is tied to
    // lifecycleOwner, which must be non-null.
    fun updateCollection(lifecycleOwner: LifecycleOwner?, project: TWXProject, collection: TWXCollection) {
        TWXDatabaseHelper.executeTask(context, object : RoomCallback<LiveData<PagingData<TWXContentItemWithRelation>>> {
            override fun onResult(item: LiveData<PagingData<TWXContentItemWithRelation>>?) {
                // The previous query is unobserved before being replaced, so only the newest
                // collection feeds the adapter; on the first call tocItems is null and nothing is
                // removed.
                tocItems?.removeObservers(lifecycleOwner!!)
                tocItems = item
                item!!.observe(lifecycleOwner!!, { items ->
                    // Each list is shown until the next one or until the owner is destroyed.
                    submitData(lifecycleOwner.lifecycle, items!!)
                })
            }

            // Loading of each paging source runs on the IO dispatcher through
            // asPagingSourceFactory, and the factory lets the Pager build a fresh source whenever
            // the data is invalidated.
            override fun executeQuery(database: TWXDatabase): LiveData<PagingData<TWXContentItemWithRelation>> {
                val pagingSourceFactory = database.itemDao()!!
                    .getTocItemsDatasourceFromCollection(project.id, collection.id)!!
                    .asPagingSourceFactory(Dispatchers.IO)
                // With only pageSize given, prefetch distance defaults to 12 and the first load to
                // three pages, 36 rows.
                return Pager(PagingConfig(pageSize = 12), pagingSourceFactory = pagingSourceFactory)
                    .flow.asLiveData()
            }
        })
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        // getItem returns null for a placeholder whose page has not loaded yet; such a row is left
        // as it was.
        val contentItemWithRelation = getItem(position)
        if (contentItemWithRelation != null) {
            val item = contentItemWithRelation.item
            // Only the first style is used; itemStyle must be non-null, and an empty list means no
            // style, so the row shows no texts.
            val itemStyle = if (!contentItemWithRelation.itemStyle!!.isEmpty()) {
                contentItemWithRelation.itemStyle!![0]
            } else {
                null
            }
            if (item != null) {
                holder.itemView.setOnClickListener {
                    menuItemSelectedListener.menuItemSelected(item)
                }

                // Title, subtitle and content description are set only when the style has a TOC
                // style, and the cover only when the item has one; else the row shows none, not
                // those of the item it showed before.
                holder.relLayout.contentDescription = null
                holder.textView.text = null
                holder.subtitleView.text = null
                holder.imageView.setImageDrawable(null)
                itemStyle?.tocStyle?.let {
                    // The title is built from the style's template and this item's textLibrary, so
                    // rows sharing a style show different titles; this is why areContentsTheSame
                    // compares textLibrary.
                    var title = TWXString.remapString(it.tocTitleText, item.textLibrary)
                    title = itemStyle.transformString(title, it.tocTitleTextTransform!!)

                    // For a title "Chapter 1" the row is announced as "item: Chapter 1".
                    holder.relLayout.contentDescription = "item: $title"
                    holder.textView.text = title

                    var subtitle =
                        TWXString.remapString(it.tocSubtitleText, item.textLibrary)
                    subtitle =
                        itemStyle.transformString(subtitle, it.tocSubtitleTextTransform!!)
                    holder.subtitleView.text = subtitle
                }
                // Posting to the image view defers the work until after the view's pending layout
                // has run.
                holder.imageView.post(TaskRunnable(6, this, item, holder))
            }
        }
    }

    // Inflated with attachToRoot false because the RecyclerView attaches rows itself.
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MenuViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.menu_toc_item_cell, viewGroup, false)
        return MenuViewHolder(view)
    }

    companion object {
        // Sizes the cover URL for the measured image view, then loads it into the view.
        @JvmStatic
        fun loadCoverImage(adapter: TWXTOCMenuAdapter, item: TWXContentItem, holder: MenuViewHolder) {
            // No cover is loaded when there is no project or the URL is empty; the image was
            // already cleared during binding, so the row stays blank.
            if (adapter.project != null && !TextUtils.isEmpty(
                    item.getCoverImageUrl(
                        !adapter.project.offlineMode,
                        holder.imageView.width,
                        holder.imageView.height
                    )
                )
            ) {
                val coverImageUrl =
                    item.getCoverImageUrl(
                        !adapter.project.offlineMode,
                        holder.imageView.width,
                        holder.imageView.height
                    )!!
                // Remote URLs are loaded directly, anything else is treated as a local file path
                val request = if (coverImageUrl.startsWith("http") ||
                    coverImageUrl.startsWith("https")) {
                    Picasso.get().load(coverImageUrl)
                } else {
                    RequestCreator(Picasso.get(), Uri.fromFile(File(coverImageUrl)))
                }
                // Deferring makes Picasso wait until the view is measured and resize to its size,
                // which centerCrop needs as its target size.
                request.deferred = true
                request.centerCrop()
                // No callback, so a failed load leaves the view empty with no notice.
                request.into(holder.imageView, null)
            }
        }
    }
}
