/*
 * Parses the article's page description with Gson and builds one scaled page view per page inside
 * a vertical scroll. It then acts as the callback for those views: paths resolve against the
 * extracted folder, movie players live in a map keyed by element id, and events go to the
 * analytics service. The companion's show is the entry point. The owning page must pass on
 * onPause, onResume and onDestroy, which reach every page view and player.
 */
package com.allalin.articlelibrary.ui.detail.article

import android.content.Intent
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.activity.result.ActivityResultLauncher
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import com.allalin.articlelibrary.data.room.models.TWXCollection
import com.allalin.articlelibrary.data.room.models.TWXContentItem
import com.allalin.articlelibrary.data.room.models.TWXProject
import com.allalin.articlelibrary.kits.TWXFileKit
import com.allalin.articlelibrary.ui.TWXNavigator
import com.allalin.articlelibrary.ui.TWXUrlNavigator
import com.allalin.articlelibrary.ui.detail.fragment.TWXDetailPage
import com.allalin.articlelibrary.util.analytics.TWXNewAnalyticsService
import com.allalin.pageslibrary.adapter.TWXArticleRecyclerPageAdapter
import com.allalin.pageslibrary.models.TWXAction
import com.allalin.pageslibrary.models.TWXButton
import com.allalin.pageslibrary.models.TWXMovie
import com.allalin.pageslibrary.models.TWXPage
import com.allalin.pageslibrary.models.TWXScrollable
import com.allalin.pageslibrary.models.TWXSound
import com.allalin.pageslibrary.models.TWXTwixlElement
import com.allalin.pageslibrary.models.TWXWebviewer
import com.allalin.pageslibrary.models.background.TWXBackgroundImage
import com.allalin.pageslibrary.models.interfaces.TWXCallbackAnalyticEvent
import com.allalin.pageslibrary.models.interfaces.TWXWebViewListener
import com.allalin.pageslibrary.views.movie.TWXMoviePlayer
import com.allalin.pageslibrary.views.recyclerview.TWXPageCollectionView
import com.allalin.pageslibrary.views.viewpager.TWXViewPager
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import androidx.media3.common.PlaybackException
import java.io.File
import kotlin.math.roundToInt

/**
 * An article shown as the pages its package describes (DESCRIPTION, see the README), one page view
 * under the other, fitted to the screen's width. It is the pages' listener: files are found in the
 * article's extracted folder, button actions open as links do, players are made per element.
 */
class TWXArticlePages(private val page: TWXDetailPage, private val launcher: ActivityResultLauncher<Intent>) : TWXArticleRecyclerPageAdapter.Listener,
    TWXCallbackAnalyticEvent, TWXWebViewListener, TWXViewPager.OnViewPager2Listener {
    /**
     * These are read once at construction, so the page must already be attached and have its item
     * loaded.
     */
    private val activity = page.activity!!
    private val item: TWXContentItem = page.contentItem!!
    private val folder = item.localPath(activity)
    /**
     * Holds one player per element id, kept until that element unbinds or the article is
     * destroyed.
     */
    private val players = mutableMapOf<String, ExoPlayer>()
    private val views = mutableListOf<TWXPageCollectionView>()

    private fun show(pages: List<TWXPage>) {
        val column = LinearLayout(activity)
        column.orientation = LinearLayout.VERTICAL
        // In place before the pages bind, so that an element's error, shown as the page's, stays.
        val scroll = ScrollView(activity)
        scroll.addView(column)
        // Clears the base page's progress wheel or anything shown before.
        page.mainLayout!!.removeAllViews()
        page.mainLayout!!.addView(scroll, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        for (p in pages) {
            // Fits the right-most element edge to the screen width: 1080 pixels over elements
            // reaching 540 gives a scale of 2. A page with no elements makes maxOf throw, and the
            // companion's show turns that into the page's error.
            val scale = activity.resources.displayMetrics.widthPixels / p.elements.maxOf { it.x + it.width }
            val view = TWXPageCollectionView(activity, this, this, 3)
            view.setScale(scale)
            view.setAdapter(TWXArticleRecyclerPageAdapter(activity, launcher, p, this, p.pageNumber, this, this, this,
                folder, TWXFileKit.fontsPath(activity), false)) // no setting lets sounds play on in the background
            // The height in pixels is the lowest element edge times the scale: a bottom of 800 at
            // scale 2 gives 1600.
            column.addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (p.elements.maxOf { it.y + it.height } * scale).roundToInt()))
            views += view
        }
    }

    fun onPause() = views.forEach { it.onPause() }

    fun onResume() = views.forEach { it.onResume() }

    /**
     * Releasing the players and clearing the map makes any later unbind return false rather than
     * release a player twice.
     */
    fun onDestroy() {
        views.forEach { (it.adapter as TWXArticleRecyclerPageAdapter).onDestroy() }
        players.values.forEach { it.release() }
        players.clear()
    }

    private fun file(url: String) = File(folder, url).path

    override fun getBackgroundUrl(src: TWXBackgroundImage, scale: Double) = file(src.url)

    override fun getButtonNormalUrl(twxButton: TWXButton) = file(twxButton.normal)

    override fun getButtonClickUrl(twxButton: TWXButton) = file(twxButton.click)

    override fun getVideoUrlPlayer(movie: TWXMovie?) = file(movie!!.url)

    override fun getSoundUrlPlayer(soundPlaylist: TWXSound?) = file(soundPlaylist!!.url)

    /**
     * Web viewer urls are used as given and are not resolved into the folder.
     */
    override fun getWebviewUrl(webviewer: TWXWebviewer) = webviewer.url

    override fun onButtonClicked(action: TWXAction) {
        // Button actions take the same route as links tapped in the in-app browser.
        TWXUrlNavigator(action.url, activity, launcher, page.project!!, page.collection!!, item).start()
    }

    /**
     * A player is created on the first request for an element and returned again for later
     * requests.
     */
    override fun getMovieHolderPlayer(element: TWXTwixlElement?): Player =
        players.getOrPut(element!!.id) { ExoPlayer.Builder(activity).build() }

    override fun unbindMovieHolderPlayer(element: TWXTwixlElement?): Boolean {
        // Returns false when no player was made for the element.
        val player = players.remove(element!!.id) ?: return false
        player.release()
        return true
    }

    // The holders play and pause their players themselves; the page only leaves and comes back (onPause, onResume).
    override fun onPlay(player: Player?, element: TWXTwixlElement?) {}

    override fun onPause(player: Player?, element: TWXTwixlElement?) {}

    override fun onFullscreenClicked(player: TWXMoviePlayer?, element: TWXTwixlElement?) {
        // Only movies go fullscreen; without a player view, the fit mode and position 0 are used.
        val movie = element as? TWXMovie ?: return
        TWXNavigator.navigateToFullscreenMovie(activity, player?.resizeMode ?: AspectRatioFrameLayout.RESIZE_MODE_FIT, movie.id,
            player?.player?.currentPosition ?: 0, getVideoUrlPlayer(movie), player?.transitionName, movie.isShowControls,
            movie.isReturnToPosterFrame, movie.isLoop)
    }

    /**
     * Shows the cause's message when there is one, else the error's own.
     */
    override fun onArticlePageException(error: PlaybackException?) = page.onContentItemError(error?.cause?.message ?: error?.message)

    // As the movie page: pages count from 1, and only pages made in InDesign report buttons, sequences, movies and sounds.
    override fun callback(eventName: String?, label: String?) {
        // Without an analytics service instance nothing is tracked.
        val service = TWXNewAnalyticsService.getInstance(activity) ?: return
        val paged = item.contentType == "indesign-article"
        // An unknown event, or an InDesign-only one on another content type, yields null. For
        // example, view-movie on an item that is not an indesign-article makes takeIf return null,
        // and the invoke below is skipped.
        val track: ((TWXProject, TWXCollection?, TWXContentItem?, Int, String) -> Unit)? = when (eventName) {
            "view-slideshow-slide" -> service::trackViewSlideshowSlide
            "view-button" -> service::trackViewButton.takeIf { paged }
            "view-image-sequence" -> service::trackViewImageSequence.takeIf { paged }
            "view-movie" -> service::trackViewMovie.takeIf { paged }
            "view-sound" -> service::trackViewSound.takeIf { paged }
            "view-scrollable-content" -> service::trackScrollableContent
            else -> null
        }
        // A null label is tracked as an empty string.
        track?.invoke(page.project!!, page.collection, item, page.pageNumber + 1, label ?: "")
    }

    companion object {
        // The page description: a JSON list of pages, each {pageNumber, elements}; an element is one of the
        // page models, named by "type", with the model's own fields.
        const val DESCRIPTION = "pages.json"
        /**
         * Maps each element's type string to the model class Gson fills.
         */
        private val types = mapOf("background" to TWXBackgroundImage::class.java, "button" to TWXButton::class.java,
            "movie" to TWXMovie::class.java, "sound" to TWXSound::class.java, "webviewer" to TWXWebviewer::class.java,
            "scrollable" to TWXScrollable::class.java)
        /**
         * The adapter is registered for TWXTwixlElement only, so deserializing as the concrete
         * class does not come back here. A type not in the map makes getValue throw, and a missing
         * type field fails on the null; both end in show's catch.
         */
        private val gson = GsonBuilder().registerTypeAdapter(TWXTwixlElement::class.java, JsonDeserializer { json, _, context ->
            context.deserialize<TWXTwixlElement>(json, types.getValue(json.asJsonObject["type"].asString))
        }).create()

        // Shows the pages of the page's article when its files are on the device and describe them; else null.
        @JvmStatic
        fun show(page: TWXDetailPage, launcher: ActivityResultLauncher<Intent>): TWXArticlePages? {
            val description = File(page.contentItem!!.localPath(page.activity!!), DESCRIPTION)
            // Without a description the article is not made of pages, and the caller falls back to
            // its web view.
            if (!description.exists()) return null
            val pages = TWXArticlePages(page, launcher)
            try {
                // Parse errors and build errors alike become the page's error text.
                pages.show(gson.fromJson(description.readText(), Array<TWXPage>::class.java).toList())
            } catch (e: Exception) {
                page.onContentItemError(e.message)
            }
            // Returned even after an error, so the article page shows that error instead of its
            // web content.
            return pages
        }
    }
}
