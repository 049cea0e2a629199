/*
 * Maps each element of mediaHolder to a view type and a holder. Background images, buttons and
 * full-screen movies, other movies together with sounds and web viewers, and scrollables each get
 * their own holder; anything else gets the error holder. Bound holders are kept in a list, so
 * lifecycle calls, rescaling and the background-loaded signal reach every holder that is currently
 * bound. A holder leaves the list when it is recycled. The background-loaded signal comes from the
 * background image's Picasso callback, or, on a page without a background image, from binding the
 * last position.
 */
package com.allalin.pageslibrary.adapter

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.media3.common.PlaybackException
import androidx.recyclerview.widget.RecyclerView
import com.allalin.pageslibrary.models.TWXButton
import com.allalin.pageslibrary.models.TWXMediaHolder
import com.allalin.pageslibrary.models.TWXMovie
import com.allalin.pageslibrary.models.TWXScrollable
import com.allalin.pageslibrary.models.TWXSound
import com.allalin.pageslibrary.models.TWXWebviewer
import com.allalin.pageslibrary.models.background.TWXBackgroundImage
import com.allalin.pageslibrary.models.interfaces.OnBackgroundedLoadedListener
import com.allalin.pageslibrary.models.interfaces.TWXCallbackAnalyticEvent
import com.allalin.pageslibrary.models.interfaces.TWXWebViewListener
import com.allalin.pageslibrary.viewholders.background.TWXBackgroundViewHolder
import com.allalin.pageslibrary.viewholders.base.TWXBaseArticleViewHolder
import com.allalin.pageslibrary.viewholders.button.TWXButtonViewHolder
import com.allalin.pageslibrary.viewholders.error.TWXErrorViewHolder
import com.allalin.pageslibrary.viewholders.movie.TWXMovieViewHolder
import com.allalin.pageslibrary.viewholders.scrollable.TWXScrollableHolder
import com.allalin.pageslibrary.views.recyclerview.TWXPageCollectionView
import com.allalin.pageslibrary.views.viewpager.TWXViewPager
import com.squareup.picasso.Callback

/**
 * Shows the elements of one page or scrollable, each in the holder of its kind, and hands the
 * page's lifecycle on to them.
 */
class TWXArticleRecyclerPageAdapter(
    private val context: Context,
    private val launcher: ActivityResultLauncher<Intent>,
    val mediaHolder: TWXMediaHolder,
    val listener: Listener,
    val pageNumber: Int,
    private val onAnalyticEventListener: TWXCallbackAnalyticEvent,
    private val twxWebViewListener: TWXWebViewListener,
    private val viewPager2Listener: TWXViewPager.OnViewPager2Listener,
    private val fileContentRepositoryName: String,
    private val fileFontRepositoryName: String,
    private val audioPlaysInBackground: Boolean
) : RecyclerView.Adapter<TWXBaseArticleViewHolder<*, *>>() {

    /**
     * Holders receive the adapter in onBind, so they can reach this listener, mediaHolder,
     * pageNumber and scale through it.
     */
    interface Listener : TWXBackgroundViewHolder.Listener, TWXButtonViewHolder.Listener,
        TWXMovieViewHolder.MovieViewHolderListener {
        fun getWebviewUrl(webviewer: TWXWebviewer): String
        fun onArticlePageException(error: PlaybackException?)
    }

    /**
     * The view showing this adapter; it gives the scale.
     */
    var recyclerView: TWXPageCollectionView? = null

    /**
     * Set by the page's container when the page goes on or off screen.
     */
    var isPageVisible = true

    /**
     * 1.0 while the adapter is not attached to a TWXPageCollectionView.
     */
    val scale: Double
        get() = recyclerView?.scale ?: 1.0

    /**
     * Holders added in onBindViewHolder and removed in onViewRecycled; the broadcast methods below
     * iterate over this list.
     */
    private val holders = mutableListOf<TWXBaseArticleViewHolder<*, *>>()
    private var backgroundedLoadedListener: OnBackgroundedLoadedListener? = null

    fun setBackgroundedLoadedListener(listener: OnBackgroundedLoadedListener?) {
        backgroundedLoadedListener = listener
    }

    override fun getItemCount(): Int = mediaHolder.elements.size

    /**
     * A full-screen movie uses the button view type. A movie that is not full-screen shares the
     * movie view type with sounds and web viewers.
     */
    override fun getItemViewType(position: Int): Int = when (val element = mediaHolder.elements[position]) {
        is TWXBackgroundImage -> BACKGROUND
        is TWXButton -> BUTTON
        is TWXMovie -> if (element.isFullscreen) BUTTON else MOVIE
        is TWXSound, is TWXWebviewer -> MOVIE
        is TWXScrollable -> SCROLLABLE
        else -> ERROR
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TWXBaseArticleViewHolder<*, *> = when (viewType) {
        // Only a successful background image load fires onBackgroundLoaded; onError does nothing,
        // so after a failed load the holders get no ready signal from this callback.
        BACKGROUND -> TWXBackgroundViewHolder(context).apply {
            callback = object : Callback {
                override fun onSuccess() {
                    onBackgroundLoaded()
                }

                override fun onError(e: Exception?) {}
            }
        }
        BUTTON -> TWXButtonViewHolder(context, onAnalyticEventListener)
        MOVIE -> TWXMovieViewHolder(context, audioPlaysInBackground, onAnalyticEventListener)
        // Gets the recycler's shared view pool, which is null before recyclerView is set, and the
        // background listener current at creation. A later setBackgroundedLoadedListener does not
        // reach scrollables already created.
        SCROLLABLE -> TWXScrollableHolder(
            context, launcher, recyclerView?.recycledViewPool, onAnalyticEventListener, twxWebViewListener,
            viewPager2Listener, fileContentRepositoryName, fileFontRepositoryName, audioPlaysInBackground
        ).apply { setBackgroundedLoadedListener(backgroundedLoadedListener) }
        else -> TWXErrorViewHolder(context)
    }

    /**
     * The last position is bound when it scrolls into view; for example, with 3 elements, binding
     * position 2 fires the ready signal, and rebinding it fires the signal again.
     */
    override fun onBindViewHolder(holder: TWXBaseArticleViewHolder<*, *>, position: Int) {
        holders.add(holder)
        // The holder gets the element, this adapter and the current visibility; isPageVisible is
        // read only at bind time.
        holder.onBind(mediaHolder.elements[position] as Any, this, isPageVisible)
        // Without a background image nothing else tells the holders that the page is ready.
        if (position == itemCount - 1 && mediaHolder.elements.none { it is TWXBackgroundImage }) {
            onBackgroundLoaded()
        }
    }

    override fun onViewRecycled(holder: TWXBaseArticleViewHolder<*, *>) {
        // Removed before onUnBind, so no later broadcast reaches the unbound holder.
        holders.remove(holder)
        holder.onUnBind()
    }

    private fun onBackgroundLoaded() {
        // Iterates over a copy, so a holder that causes binding or recycling during the call does
        // not disturb the loop over the live list.
        holders.toList().forEach { it.onBackgroundIsLoaded() }
        backgroundedLoadedListener?.onBackgroundedLoaded()
    }

    /**
     * Returns the first bound holder whose id equals tag, or null when that element is not bound
     * right now, such as when it is off screen or recycled.
     */
    fun getItemViewHolder(tag: String): TWXBaseArticleViewHolder<*, *>? = holders.firstOrNull { it.id == tag }

    /**
     * Every broadcast below reaches only holders currently in the list, each through its own copy
     * of the list.
     */
    fun onResume() = holders.toList().forEach { it.onResume() }

    fun onPause() = holders.toList().forEach { it.onPause() }

    fun onReset(resetAll: Boolean, data: Any?) = holders.toList().forEach { it.onReset(resetAll, data) }

    fun onDestroy() = holders.toList().forEach { it.onDestroy() }

    /**
     * onStartRescale and onEndRescale bracket a change of scale; holders read the new value
     * through the adapter's scale.
     */
    fun onStartRescale() = holders.toList().forEach { it.onStartRescale() }

    fun onEndRescale() = holders.toList().forEach { it.onEndRescale() }

    companion object {
        /**
         * The view type values only need to be distinct within this adapter; getItemViewType and
         * onCreateViewHolder must agree on them.
         */
        private const val BACKGROUND = 0
        private const val BUTTON = 1
        private const val MOVIE = 2
        private const val SCROLLABLE = 3
        private const val ERROR = 4
    }
}
