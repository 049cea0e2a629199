/*
 * Shows one element as an ImageView: either a button's images or a movie that is never played
 * inline, only opened fullscreen. For a button, onBind loads the normal image at the adapter's
 * scale and preloads the pressed image through a Target held in a field. onTouch swaps to the
 * pressed image on down and back on up or cancel, and onClick hands each action to the adapter's
 * listener and reports it for analytics. For a movie, play and resume set movieIsInFullscreen and
 * ask the adapter's listener for fullscreen; onBind and onResume autoplay only while that flag is
 * clear, and onReset clears it. onEndRescale rebinds the same element so images reload at the new
 * scale.
 */
package com.allalin.pageslibrary.viewholders.button

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.allalin.pageslibrary.R
import com.allalin.pageslibrary.adapter.TWXArticleRecyclerPageAdapter
import com.allalin.pageslibrary.models.TWXAction
import com.allalin.pageslibrary.models.TWXButton
import com.allalin.pageslibrary.models.TWXMovie
import com.allalin.pageslibrary.models.TWXTwixlElement
import com.allalin.pageslibrary.models.interfaces.IVideoViewHolder
import com.allalin.pageslibrary.models.interfaces.TWXCallbackAnalyticEvent
import com.allalin.pageslibrary.viewholders.base.TWXBaseArticleViewHolder

class TWXButtonViewHolder(context: Context, private val onAnalyticEventListener: TWXCallbackAnalyticEvent) :
    TWXBaseArticleViewHolder<ImageView, TWXTwixlElement>(context, ImageView(context)),
    View.OnTouchListener, View.OnClickListener, IVideoViewHolder {

    /**
     * Kept so onTouch, onClick and onEndRescale act on the last bound element; onBind compares it
     * by identity to detect a rebind.
     */
    private var element: TWXTwixlElement? = null
    private var adapter: TWXArticleRecyclerPageAdapter? = null
    /**
     * Stored only so onEndRescale can rebind with the same visibility.
     */
    private var isVisible: Boolean = false
    /**
     * URLs from the adapter's listener, reloaded by onTouch on press and release; both are set to
     * null while a movie is bound.
     */
    private var normalFile: String? = null
    private var clickFile: String? = null
    /**
     * Set by play and resume once the movie is handed over for fullscreen. It blocks further
     * autoplay until onReset or a bind of another element clears it.
     */
    private var movieIsInFullscreen = false

    /**
     * Callbacks for a pressed action and for the two image URLs of a button.
     */
    interface Listener {
        fun onButtonClicked(action: TWXAction)
        fun getButtonNormalUrl(twxButton: TWXButton): String
        fun getButtonClickUrl(twxButton: TWXButton): String
    }

    /**
     * Drops the image so a recycled view does not show the previous element's picture.
     */
    override fun onUnBind() {
        getBaseView()?.setImageDrawable(null)
    }

    init {
        // The raised elevation draws this view above siblings with lower elevation.
        baseView?.elevation = 50F
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBind(
        element: TWXTwixlElement?,
        adapter: TWXArticleRecyclerPageAdapter?,
        isVisible: Boolean
    ) {
        super.onBind(element, adapter, isVisible)
        // Taken before the field is updated: a rebind of the same element (a rescale) keeps its
        // image as placeholder and its fullscreen flag.
        val rebound = this.element === element
        // Cleared when another element is bound so a recycled holder does not carry a stale
        // fullscreen flag that would stop onResume from autoplaying.
        if (!rebound) movieIsInFullscreen = false
        this.element = element
        this.adapter = adapter

        if (element is TWXButton) {
            // Called on every bind, rescale rebinds included.
            element.reset()

            if (!rebound) {
                getBaseView()?.setImageDrawable(null)
            }

            this.isVisible = isVisible

            // Images load only when the button names a normal image; otherwise the view is
            // cleared.
            if (element.normal != "") {
                // Requires a bound adapter.
                normalFile = adapter!!.listener.getButtonNormalUrl(element)
                clickFile = adapter.listener.getButtonClickUrl(element)
                val normalImage = if (normalFile != null) Picasso.get()
                    .load(normalFile) else null
                val clickImage = if (clickFile != null) Picasso.get()
                    .load(clickFile) else null

                // Both dimensions must be positive. The request is resized to the element's size
                // at the current adapter.scale, so a rebind after a zoom loads a bitmap of the new
                // size.
                if (normalImage != null && element.width > 0 && element.height > 0) {
                    normalImage.resize(
                        element.getWidth(adapter.scale),
                        element.getHeight(adapter.scale)
                    )

                    // On a rebind the image on screen stays as the placeholder, so nothing goes
                    // blank while the rescaled bitmap loads; a fresh bind starts from the empty
                    // drawable.
                    if (rebound) {
                        normalImage.placeholder(getBaseView()!!.drawable)
                    } else {
                        normalImage.placeholder(R.drawable.empty_drawable)
                    }
                    normalImage.into(getBaseView(),null)
                } else {
                    getBaseView()?.setImageDrawable(null)
                }

                if (clickImage != null && element.width > 0 && element.height > 0) {
                    clickImage.resize(
                        element.getWidth(adapter.scale),
                        element.getHeight(adapter.scale)
                    )

                    if (rebound) {
                        clickImage.placeholder(getBaseView()!!.drawable)
                    } else {
                        clickImage.placeholder(R.drawable.empty_drawable)
                    }
                    // Picasso keeps only a weak reference to a Target, so the target field keeps
                    // this request alive. It only prepares the pressed image for the later swap in
                    // onTouch.
                    clickImage.into(target)
                }

            } else {
                getBaseView()?.setImageDrawable(null)
            }

            if (element.normal != "") {
                // The tag is written only when a normal image is named.
                baseView?.tag = element.normal
            }
        } else if (element is TWXMovie) {
            // A movie has no images, so there is nothing for a press to swap.
            normalFile = null
            clickFile = null

            // Autoplay only starts while the page is visible and the movie is not already open;
            // resume() opens the movie fullscreen instead of playing inline.
            if (element.isAutoplay && adapter!!.isPageVisible && !movieIsInFullscreen) {
                resume()
            }
        }
        // Set on every bind, for movies as well as buttons.
        getBaseView()?.setOnTouchListener(this)
        getBaseView()?.setOnClickListener(this)

    }

    // Loads the pressed image ahead of time; the loaded bitmap itself is not used
    private val target: Target = object : Target {

        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {}
        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {}
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Copied to a local so the smart cast to TWXButton holds for the mutable field.
        val button = element
        if (button is TWXButton) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The current drawable serves as the placeholder, so the normal image stays on
                    // screen until the pressed one is ready. The same size rule as in onBind
                    // applies.
                    if (clickFile != null && button.width > 0 && button.height > 0) {
                        val clickImage = Picasso.get().load(clickFile)
                        clickImage.placeholder(getBaseView()!!.drawable)
                        clickImage.data.resize(
                            button.getWidth(adapter!!.scale),
                            button.getHeight(adapter!!.scale)
                        )
                        clickImage.into(getBaseView(),null)
                    }
                }
                // Cancel is handled like up, so a press that slides off the view still restores
                // the normal image.
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    if (normalFile != null && button.width > 0 && button.height > 0) {
                        val normalImage = Picasso.get().load(normalFile)
                        normalImage.placeholder(getBaseView()!!.drawable)
                        normalImage.data.resize(
                            button.getWidth(adapter!!.scale),
                            button.getHeight(adapter!!.scale)
                        )
                        normalImage.into(getBaseView(),null)
                    }

                }
                else -> {
                }
            }
        }

        // Returning false leaves the event unconsumed, so the view's own handling still runs and
        // onClick fires after the up.
        return false
    }

    override fun onClick(v: View) {
        if (element is TWXButton) {
            val button = element as TWXButton
            // Every action is sent in order, each with its own analytics event. The label is the
            // action's analyticsName, or its url when that name is null or empty.
            for (singleAction in button.actions) {
                adapter!!.listener.onButtonClicked(singleAction)
                val analyticsName =
                    (if (singleAction.analyticsName != null && singleAction.analyticsName.isNotEmpty()) singleAction.analyticsName else singleAction.url)
                onAnalyticEventListener.callback("view-button", analyticsName)
            }
        } else if (element is TWXMovie) {
            // A tap on a movie opens it fullscreen.
            play()
        }
    }

    override fun onDestroy() {
        getBaseView()?.setImageDrawable(null)
    }

    /**
     * Binding the same element makes onBind treat it as a rebind, so images reload at the new
     * scale over the current drawable. Nothing happens before the first bind.
     */
    override fun onEndRescale() {
        if (element != null) {
            onBind(element!!, adapter, isVisible)
        }
    }

    override fun onPause() {

    }

    override fun onReset(resetAll: Boolean, data: Any?) {
        // Lets the next onResume or bind autoplay the movie again.
        movieIsInFullscreen = false
    }

    /**
     * Same autoplay rule as in onBind: the page is visible and the movie has not already been
     * handed over.
     */
    override fun onResume() {
        if (element is TWXMovie) {
            val movie = element as TWXMovie
            if (movie.isAutoplay && adapter!!.isPageVisible && !movieIsInFullscreen) {
                resume()
            }
        }
    }

    override fun onStartRescale() {

    }

    /**
     * The movie never plays inside this holder.
     */
    override fun isPlaying(): Boolean
        = false

    /**
     * Requires a bound element.
     */
    override fun getId(): String
        = element!!.id

    override fun pause() {}

    /**
     * The flag is set before the listener call, so later onResume calls or binds of this movie do
     * not ask for fullscreen again until a reset.
     */
    override fun play() {
        movieIsInFullscreen = true
        adapter!!.listener.onFullscreenClicked(null, element)
    }

    /**
     * Behaves exactly like play.
     */
    override fun resume() {
        movieIsInFullscreen = true
        adapter!!.listener.onFullscreenClicked(null, element)
    }

    override fun stop() {}
    override fun onBackgroundIsLoaded() {}

}
