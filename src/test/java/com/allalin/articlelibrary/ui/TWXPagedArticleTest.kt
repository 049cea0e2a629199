package com.allalin.articlelibrary.ui

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.media3.common.Player
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper
import com.allalin.articlelibrary.ui.activities.detail.TWXDetailCollectionActivity
import com.allalin.articlelibrary.ui.activities.movie.TWXFullScreenMovieActivity
import com.allalin.articlelibrary.ui.activities.webbrowser.TWXWebBrowserViewController
import com.allalin.articlelibrary.ui.detail.fragment.TWXDetailPageArticle
import com.allalin.pageslibrary.R
import com.allalin.pageslibrary.adapter.TWXArticleRecyclerPageAdapter
import com.allalin.pageslibrary.views.movie.TWXMoviePlayer
import com.allalin.pageslibrary.views.recyclerview.TWXPageCollectionView
import com.medcmc.medcmc.next
import com.medcmc.medcmc.settle
import com.medcmc.medcmc.started
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import com.allalin.pageslibrary.settle as play
import com.allalin.pageslibrary.touch

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TWXPagedArticleTest : SampleServer() {
    private fun pixel(view: View) = ((view as ImageView).drawable as? BitmapDrawable)?.bitmap?.getPixel(0, 0)

    private fun shown(detail: TWXDetailCollectionActivity): TWXDetailPageArticle {
        var page: TWXDetailPageArticle? = null
        assertTrue(settle(10000) { (detail.pager.pages.getOrNull(detail.pager.current) as TWXDetailPageArticle?)?.also { page = it }?.pages != null })
        return page!!
    }

    // From the root collection, as a reader taps it: downloaded, then shown as the pages its package describes.
    @Test
    fun aPagedArticleShowsItsPagesPlaysItsMovieAndSoundAndShowsAMissingFileAsItsError() {
        val browse = openSample()
        shadowOf(browse.listView).performItemClick(browse.items.indexOfFirst { it.title == "Paged article" })
        val intent = started(browse)
        assertNotNull(intent)
        val screen = Robolectric.buildActivity(TWXDetailCollectionActivity::class.java, intent).setup()
        val detail = screen.get()
        val page = shown(detail)
        val view = ((page.mainLayout!!.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(0) as TWXPageCollectionView
        val adapter = view.adapter as TWXArticleRecyclerPageAdapter
        val background = adapter.getItemViewHolder("background")!!.itemView
        val button = adapter.getItemViewHolder("site")!!.itemView
        assertTrue(settle { pixel(background) != null && pixel(button) == Color.rgb(40, 160, 60) })
        assertEquals(listOf(20, 20, 130, 44), listOf(button.left, button.top, button.width, button.height))

        // The movie on the page starts by itself and stops while the screen is left for its full-screen view,
        // which opens where the movie is, with the movie's loop and controls; closed, the page plays it again.
        val movie = adapter.getItemViewHolder("intro")!!.itemView as TWXMoviePlayer
        play { movie.isPlaying() && movie.alpha == 1f }
        movie.player!!.seekTo(4000)
        movie.findViewById<View>(R.id.exo_fullscreen_mode)!!.performClick()
        screen.pause()
        assertFalse(movie.isPlaying())
        val full = next(detail) as TWXFullScreenMovieActivity
        val fullView = full.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as TWXMoviePlayer
        assertTrue(fullView.player!!.currentPosition >= 4000)
        assertEquals(listOf(Player.REPEAT_MODE_ALL, true, true), listOf(fullView.player!!.repeatMode, fullView.useController, fullView.isPlaying()))
        fullView.findViewById<View>(R.id.exo_fullscreen_mode)!!.performClick()
        assertTrue(full.isFinishing)
        screen.resume()
        play { movie.isPlaying() }
        assertTrue(settle { TWXDatabaseHelper.getDatabase(context)!!.analyticsDataDao().getAllAnalytics().any { it.event == "view-movie" } })

        // The button opens its link as links open; the full-screen movie element opens its movie from the start.
        button.performClick()
        assertEquals(TWXWebBrowserViewController::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
        adapter.getItemViewHolder("trailer")!!.itemView.performClick()
        val trailer = shadowOf(detail).nextStartedActivity
        assertEquals(listOf(0L, true, false), listOf(trailer.getLongExtra("movie.player.position", -1),
            trailer.getBooleanExtra("movie.poster_frame", false), trailer.getBooleanExtra("movie.loop", true)))

        // The small sound in the page's corner plays on a tap where it lies and pauses on the next.
        val sound = adapter.getItemViewHolder("theme")!!.itemView as TWXMoviePlayer
        val playing = sound.isPlaying()
        fun tapSound() = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { touch(sound, it, sound.width / 2f, sound.height / 2f) }
        tapSound()
        assertEquals(!playing, sound.isPlaying())
        tapSound()
        assertEquals(playing, sound.isPlaying())

        // With the movies' file gone from the device, the article opens on the page's error.
        File(page.contentItem!!.localPath(detail), "movie.mp4").delete()
        val broken = shown(Robolectric.buildActivity(TWXDetailCollectionActivity::class.java, intent).setup().get())
        assertTrue((broken.mainLayout!!.getChildAt(0) as TextView).text.endsWith("movie.mp4"))
    }
}
