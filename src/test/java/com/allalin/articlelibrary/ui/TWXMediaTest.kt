/*
 * Covers the detail pager's image and movie pages and the full-screen movie screen. Each test
 * opens the sample collection and runs an item's download job synchronously so its file is on
 * disk. It then opens that item's page by title and waits until the page's first child is an
 * image, a text error or a player view. Movie tests take the Media3 Player from that view to check
 * loading, playing and pausing. The full-screen tests check looping, position kept across
 * recreation, and finishing at the end.
 */
package com.allalin.articlelibrary.ui

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import com.allalin.articlelibrary.data.download.jobs.TWXDownloadArticleJob
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper
import com.allalin.articlelibrary.ui.activities.collection.browse.TWXBrowseCollectionActivity
import com.allalin.articlelibrary.ui.activities.detail.TWXDetailCollectionActivity
import com.allalin.articlelibrary.ui.activities.movie.TWXFullScreenMovieActivity
import com.allalin.articlelibrary.ui.detail.fragment.TWXDetailPage
import com.allalin.pageslibrary.views.movie.TWXMoviePlayer
import com.medcmc.medcmc.next
import com.medcmc.medcmc.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

// Native graphics: a broken image file does not decode.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TWXMediaTest : SampleServer() {
    /**
     * run is called directly, so the download takes place on the test thread with the item as
     * stored, before any page is opened.
     */
    private fun download(browse: TWXBrowseCollectionActivity, id: String) =
        TWXDownloadArticleJob(context, id, browse.project!!, browse.collection!!,
            TWXDatabaseHelper.getDatabase(context)!!.itemDao().getById(id)!!, false).run()

    /**
     * Clicks the row with this title and takes the detail screen it started. Once the pager has a
     * current index, returns the page at that index; if none is ever set, the index stays negative
     * and the lookup throws.
     */
    private fun page(browse: TWXBrowseCollectionActivity, title: String): TWXDetailPage {
        shadowOf(browse.listView).performItemClick(browse.items.indexOfFirst { it.title == title })
        val detail = next(browse) as TWXDetailCollectionActivity
        settle { detail.pager.current >= 0 }
        return detail.pager.pages[detail.pager.current]
    }

    @Test
    fun anImagePageShowsTheDownloadedImageElseAnError() {
        val browse = openSample()
        val file = File(browse.items.first { it.id == "c-image" }.localPath(context))
        file.parentFile!!.mkdirs()
        // Plain text at the image's local path must produce the no-content message instead of an
        // image.
        file.writeText("not an image")
        val broken = page(browse, "Sample image")
        assertTrue(settle { (broken.mainLayout!!.getChildAt(0) as? TextView)?.text?.toString() == "No content available." })

        // The broken file is removed so the download job writes the real image before the page is
        // opened again.
        file.delete()
        download(browse, "c-image")
        val shown = page(browse, "Sample image")
        assertTrue(settle { (shown.mainLayout!!.getChildAt(0) as? ImageView)?.drawable != null })
    }

    @Test
    fun aMoviePageLoadsTheLocalFileAndPlaysWhileShown() {
        val browse = openSample()
        download(browse, "d-movie")
        val page = page(browse, "Sample movie")
        var player: Player? = null
        // Keeps the player once its media item is set; the item's URI is a local file, not a
        // server URL.
        assertTrue(settle { ((page.mainLayout!!.getChildAt(0) as? TWXMoviePlayer)?.player)?.also { player = it }?.currentMediaItem != null })
        assertTrue(player!!.currentMediaItem!!.localConfiguration.uri.toString().startsWith("file:///"))
        // onLoad starts playback; onUnload pauses and rewinds to position 0.
        page.onLoad()
        assertTrue(player!!.playWhenReady)
        page.onUnload()
        assertFalse(player!!.playWhenReady)
        assertEquals(0L, player!!.currentPosition)
    }

    @Test
    fun aMoviePageDropsTheLoadOfAResetPlayerAndShowsAnErrorWithoutCause() {
        val browse = openSample()
        download(browse, "d-movie")
        val page = page(browse, "Sample movie")
        // Returns the page's player view only once its player holds a media item.
        val shown = { (page.mainLayout!!.getChildAt(0) as? TWXMoviePlayer)?.takeIf { it.player?.currentMediaItem != null } }
        assertTrue(settle { shown() != null })
        // A load that ends after its player was reset must not crash the app.
        var crash: Throwable? = null
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // A crash from a finishing load would reach the default handler, so the handler is swapped
        // to record it and restored in finally.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crash = e }
        try {
            page.onCreateLoadView()
            page.onCreateContentCompleteView()
            page.onCreateLoadView()
            // Gives any load still pending a second to end before the crash check.
            settle(1000)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        assertNull(crash)
        // Building the complete view again brings back a player with its media.
        page.onCreateContentCompleteView()
        assertTrue(settle { shown() != null })
        // A playback error with no cause replaces the player with a text view showing the error's
        // message.
        shown()!!.onPlayerError(PlaybackException("Playback failed", null, 1000))
        assertEquals("Playback failed", (page.mainLayout!!.getChildAt(0) as TextView).text)
    }

    /**
     * The full-screen screen's player view is the first child of its content view.
     */
    private fun playerOf(activity: TWXFullScreenMovieActivity) =
        (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as TWXMoviePlayer).player!!

    @Test
    fun theFullScreenMovieLoopsKeepsItsPositionAndClosesAtTheEndOnPosterFrame() {
        val browse = openSample()
        download(browse, "d-movie")
        val uri = "file://" + browse.items.first { it.id == "d-movie" }.localURL(context)
        // Started at 1500 ms with the flags false, false, true, the screen loops with repeat-all,
        // hides its controls and begins at or after 1500 ms.
        TWXNavigator.navigateToFullscreenMovie(browse, 0, "m", 1500, uri, "t", false, false, true)
        val intent = shadowOf(browse).nextStartedActivity
        val controller = Robolectric.buildActivity(TWXFullScreenMovieActivity::class.java, intent).setup()
        val looping = playerOf(controller.get())
        assertEquals(Player.REPEAT_MODE_ALL, looping.repeatMode)
        assertTrue(looping.currentPosition >= 1500)
        assertFalse((controller.get().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as TWXMoviePlayer).useController)
        // Seeks past one minute and recreates the activity; the new player resumes at 60000 ms or
        // later.
        looping.seekTo(60_000)
        assertTrue(playerOf(controller.recreate().get()).currentPosition >= 60_000)

        // The flags true, true, false give a screen that does not loop, and it finishes when its
        // player reaches the end.
        TWXNavigator.navigateToFullscreenMovie(browse, 0, "m", 0, uri, "t", true, true, false)
        val ending = Robolectric.buildActivity(TWXFullScreenMovieActivity::class.java, shadowOf(browse).nextStartedActivity).setup().get()
        (playerOf(ending) as androidx.media3.exoplayer.ExoPlayerImpl).reachEnd()
        assertTrue(ending.isFinishing)
    }
}
