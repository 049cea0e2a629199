/*
 * Shows a scrollable element as a nested TWXPageCollectionView, driven by a child
 * TWXArticleRecyclerPageAdapter that each bind builds for that scrollable. onBind chooses the
 * scroll direction and paging and, for zoomable content, the minimum, maximum and starting scale.
 * onDoubleTap animates between the two zoom limits and brackets the animation with onStartRescale
 * and onEndRescale, which reach the child adapter. Pause, resume, reset and unbind go to the
 * collection view. Analytics events from the nested view are relabelled with the scrollable's
 * analyticsName, and the companion keeps the last bound scrollable and the last zoomable one,
 * shared by all holders.
 */
package com.allalin.pageslibrary.viewholders.scrollable

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.RecyclerView
import com.allalin.articlelibrary.data.purchase.TaskRunnable
import com.allalin.pageslibrary.adapter.TWXArticleRecyclerPageAdapter
import com.allalin.pageslibrary.models.TWXScrollable
import com.allalin.pageslibrary.models.interfaces.OnBackgroundedLoadedListener
import com.allalin.pageslibrary.models.interfaces.TWXCallbackAnalyticEvent
import com.allalin.pageslibrary.models.interfaces.TWXWebViewListener
import com.allalin.pageslibrary.viewholders.base.TWXBaseArticleViewHolder
import com.allalin.pageslibrary.views.recyclerview.TWXPageCollectionView
import com.allalin.pageslibrary.views.viewpager.TWXViewPager

class TWXScrollableHolder(
    context: Context?,
    private val launcher: ActivityResultLauncher<Intent>,
    recycledViewPool: RecyclerView.RecycledViewPool?,
    private val onAnalyticEventListener: TWXCallbackAnalyticEvent,
    private val twxWebViewListener: TWXWebViewListener,
    private val viewPager2Listener: TWXViewPager.OnViewPager2Listener,
    private val fileContentRepositoryName: String,
    private val fileFontRepositoryName: String,
    private val audioPlaysInBackground: Boolean
) :
    TWXBaseArticleViewHolder<TWXPageCollectionView, TWXScrollable>(
        context!!, object : TWXCallbackAnalyticEvent {
                /**
                 * Assigned by the also block right after the view is constructed; the callback
                 * reads that view's child adapter.
                 */
                lateinit var view: TWXPageCollectionView

                /**
                 * The label passed in is ignored. The name of the scrollable this view shows (its
                 * child adapter's, set on each bind) is sent instead.
                 */
                override fun callback(eventName: String?, label: String?) {
                    // Requires the view's adapter to be a TWXArticleRecyclerPageAdapter whose
                    // mediaHolder is a TWXScrollable; other types fail the cast.
                    onAnalyticEventListener.callback(eventName, ((view.adapter as TWXArticleRecyclerPageAdapter).mediaHolder as TWXScrollable).analyticsName.toString())
                }

            }.let { callback -> TWXPageCollectionView(context, callback, viewPager2Listener, 3).also { callback.view = it } }
    ), TWXPageCollectionView.OnDoubleTapListener {
    // Scale limits for zoomable content, computed in onBind and used by onDoubleTap.
    private var fullZoomIn: Double = 0.0
    private var fullZoomOut: Double = 0.0
    private var backgroundedLoadedListener: OnBackgroundedLoadedListener? = null

    init {
        // The pool is passed in through the constructor and shared with other collection views.
        baseView?.setRecycledViewPool(
            recycledViewPool
        )
        baseView?.getLayoutManager()?.setSpacing(
            0,
            0,
            0,
            0
        )
    }

    // Every instance reports the same id.
    override fun getId(): String
        = "scroller"

    override fun onBackgroundIsLoaded() {
    }

    companion object {
        /**
         * Last scrollable bound by any holder, written in onBind.
         */
        var scrollable: TWXScrollable? = null
        var zoomContent: TWXScrollable? = null

        /**
         * JvmStatic makes this callable from Java as a static method. Non-zooming content starts
         * at its scaled content offset, while zooming content is recorded in zoomContent instead.
         */
        @JvmStatic
        fun onBindAction(element: TWXScrollable, holder: TWXScrollableHolder, adapter: TWXArticleRecyclerPageAdapter) {
            val baseView = holder.baseView
            // Set initial offset
            if (!element.isEnableZooming) {
                baseView.setInitialOffset(
                    element.getContentX(adapter.scale),
                    element.getContentY(adapter.scale)
                )
            } else {
                // Once set, it is never cleared here.
                zoomContent = element
            }
        }
    }

    var adapter: TWXArticleRecyclerPageAdapter? = null
        private set

    fun setBackgroundedLoadedListener(backgroundedLoadedListener: OnBackgroundedLoadedListener?) {
        this.backgroundedLoadedListener = backgroundedLoadedListener
    }

    override fun onBind(
        element: TWXScrollable?,
        adapter: TWXArticleRecyclerPageAdapter?,
        isVisible: Boolean
    ) {
        super.onBind(element, adapter, isVisible)

        // Taps on the nested view go to the click listener of the adapter's recyclerView.
        baseView!!.setOnClickListener(adapter!!.recyclerView?.getOnClickListener())
        scrollable = element
        // For example, take content that is not zooming, with width 100, contentW 300, height 100
        // and contentH 100. The height ratio of 1 fails the first test, and an overflow of 200
        // against 0 selects direction 1.
        if (element!!.isEnableZooming || element.width / element.contentW < 0.95 && element.height / element.contentH < 0.95) {
            baseView.setScrollDirection(2)
        } else if (element.contentW - element.width > element.contentH - element.height) {
            baseView.setScrollDirection(1)
        } else {
            baseView.setScrollDirection(0)
        }
        baseView.setPagingEnabled(element.isEnablePaging)

        // Calculate the minimum, maximum and initial zooming of TWXScrollable
        if (element.isEnableZooming) {
            baseView.setScalable(true)
            baseView.setOnDoubleTapListener(this)
            // For example, scale 2 with contentW 400 over width 200 gives 2, and contentH 600 over
            // height 200 gives 3. The smaller value, 2, makes fullZoomOut 2 / 2 = 1, and a
            // fullVisibleScale of 1 makes fullZoomIn 1 + 2 = 3. The view starts fully zoomed out.
            val fullZoomWidth = element.contentW / element.width
            val fullZoomHeight = element.contentH / element.height
            val fullZoomBestFit = if (fullZoomWidth > fullZoomHeight) fullZoomHeight else fullZoomWidth
            fullZoomOut = adapter.scale / fullZoomBestFit
            fullZoomIn = fullZoomOut + (adapter.scale * element.fullVisibleScale)

            baseView.setMinScale(fullZoomOut)
            baseView.setMaxScale(fullZoomIn)
            baseView.setScale(fullZoomOut)

        } else {
            baseView.setScalable(false)
            // Without zoom the view keeps the page scale.
            baseView.setScale(adapter.scale)
        }
        // A new child adapter is built on each bind, with this scrollable as its content; rescale
        // calls reach it through the adapter property.
        this.adapter = TWXArticleRecyclerPageAdapter(
            context,
            launcher,
            element,
            adapter.listener,
            adapter.pageNumber,
            onAnalyticEventListener,
            twxWebViewListener,
            viewPager2Listener,
            fileContentRepositoryName,
            fileFontRepositoryName,
            audioPlaysInBackground
        )

        // Uses the adapter parameter, the page's adapter, not the child adapter just created.
        adapter.setBackgroundedLoadedListener(backgroundedLoadedListener)
        baseView.tag = "CHILD SCROLLABLE"
        baseView.setAdapter(this.adapter)
        // Posted to the view's message queue, so it runs after this bind returns and the child
        // adapter is set.
        baseView.post(TaskRunnable(7, element, this, adapter))
    }


    override fun onDestroy() {
        // Detaches the child adapter; unbinding does the same.
        baseView?.clearAdapter()
    }

    override fun onDoubleTap() {
        // Only this holder's own content (its child adapter's) decides, not the shared state.
        if ((adapter?.mediaHolder as TWXScrollable?)?.isEnableZooming == true) {
            val view = baseView!!
            val animator: ValueAnimator
            // Fully zoomed in zooms out, any other scale zooms in. Compared as floats, the type the
            // animation ends on.
            if (view.scale.toFloat() >= fullZoomIn.toFloat()) {
                animator = ValueAnimator.ofFloat(
                    view.scale.toFloat(),
                    fullZoomOut.toFloat()
                )
            } else {
                animator = ValueAnimator.ofFloat(
                    view.scale.toFloat(),
                    fullZoomIn.toFloat()
                )
            }

            // Each frame sets the animated scale on the view.
            animator.addUpdateListener { valueAnimator ->
                val animProgress = valueAnimator.animatedValue as Float
                baseView.setScale(animProgress.toDouble())
            }
            // Start and end notify the child adapter through onStartRescale and onEndRescale, so
            // nested holders can react to the new scale.
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    this@TWXScrollableHolder.onEndRescale()
                }

                override fun onAnimationStart(animation: Animator) {
                    this@TWXScrollableHolder.onStartRescale()
                }

            })

            animator.start()
        }
    }

    override fun onEndRescale() {
        // Does nothing before the first bind.
        if (adapter != null) {
            adapter!!.onEndRescale()
        }
    }

    override fun onPause() {
        baseView?.onPause()
    }

    override fun onReset(resetAll: Boolean, data: Any?) {
        baseView?.onPause()
        // Passes this holder as the reset data.
        baseView?.onReset(resetAll, this)
    }


    override fun onResume() {
        baseView?.onResume()
    }


    override fun onStartRescale() {
        if (adapter != null) {
            adapter!!.onStartRescale()
        }
    }

    override fun onUnBind() {
        baseView?.clearAdapter()
    }

}
