/*
 * Tests TWXMoviePlayer as built by defineTWXMovie inside a plain Robolectric activity, with a real
 * ExoPlayer attached. The analytics callback given to defineTWXMovie and the play listener both
 * append to events, so one list shows the order of play, pause and analytics calls. The first test
 * covers the resize buttons and their tint, the top bar modes, the full screen callback and the
 * close button. The second covers playing on load, pause and resume, looping at the end, and what
 * a tap does on a movie and on a sound.
 */
package com.allalin.pageslibrary

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.ExoPlayerImpl
import androidx.media3.ui.AspectRatioFrameLayout
import com.allalin.pageslibrary.viewholders.movie.defineTWXMovie
import com.allalin.pageslibrary.views.movie.TWXMoviePlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TWXMoviePlayerTest {
    @get:Rule
    val folder = TemporaryFolder()
    /**
     * JUnit creates a new instance for each test method, so every test gets its own activity, view
     * and player.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val events = mutableListOf<String>()
    /**
     * Each analytics call is recorded as the event name and the label, separated by a space.
     */
    private val view = defineTWXMovie(activity) { name, label -> events += "$name $label" }.apply {
        player = ExoPlayer.Builder(activity).build()
        setOnPlayListener(object : TWXMoviePlayer.OnPlayListener {
            override fun onPlay(twxMoviePlayer: TWXMoviePlayer?) { events += "play" }
            override fun onPause(twxMoviePlayer: TWXMoviePlayer?) { events += "pause" }
        })
        activity.setContentView(this)
    }

    /**
     * Returns the visibilities in the order the ids are given, for comparing against a list.
     */
    private fun visibility(vararg ids: Int) = ids.map { view.findViewById<View>(it)!!.visibility }

    @Test
    fun resizeButtonsTopBarModesFullScreenAndClose() {
        view.findViewById<View>(R.id.img_fill_size)!!.performClick()
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, view.resizeMode)
        // The chosen resize button is tinted gray and the other has no tint; choosing fit turns
        // this around.
        assertEquals(Color.GRAY, view.findViewById<View>(R.id.img_fill_size)!!.backgroundTintList!!.defaultColor)
        assertNull(view.findViewById<View>(R.id.img_fit_size)!!.backgroundTintList)
        view.findViewById<View>(R.id.img_fit_size)!!.performClick()
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, view.resizeMode)
        assertNull(view.findViewById<View>(R.id.img_fill_size)!!.backgroundTintList)

        val bar = intArrayOf(R.id.img_fit_size, R.id.img_fill_size, R.id.img_close, R.id.view_fit, R.id.view_close)
        view.topBarMode = TWXMoviePlayer.TOP_BAR_MODE_HIDE
        assertEquals(List(5) { View.GONE }, visibility(*bar))
        view.topBarMode = TWXMoviePlayer.TOP_BAR_MODE_SHOW
        assertEquals(List(5) { View.VISIBLE }, visibility(*bar))
        view.topBarMode = TWXMoviePlayer.TOP_BAR_MODE_WITHOUT_CLOSE
        // The bar is fit, fill, close, view_fit, view_close. WITHOUT_CLOSE hides only the two
        // close views.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE), visibility(*bar))

        view.setFullScreenListener(object : TWXMoviePlayer.FullScreenListener {
            override fun onFullscreenClicked(twxMoviePlayer: TWXMoviePlayer?) { events += "fullscreen ${twxMoviePlayer === view}" }
        })
        view.findViewById<View>(R.id.exo_fullscreen_mode)!!.performClick()
        // The list holds only the full screen entry, since nothing played in this test.
        assertEquals(listOf("fullscreen true"), events)

        view.findViewById<View>(R.id.img_close)!!.performClick()
        // The close button finishes the activity that hosts the player.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun playPauseLoopAndTapToRestart() {
        view.setAnalyticParameters("view-movie", "Intro", true)
        view.loadUrl(folder.newFile("m.mp4").path, true, Player.REPEAT_MODE_ALL, false)
        // Right after loading, the player is already playing but the view is invisible. It becomes
        // visible within 1500 ms of main looper time.
        assertEquals(listOf(true, View.INVISIBLE), listOf(view.isPlaying(), view.visibility))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(View.VISIBLE, view.visibility)

        // Pause stops the player; resume starts it once.
        view.pause()
        assertFalse(view.isPlaying())
        view.resume()
        // A second resume while playing adds no events.
        view.resume()
        assertTrue(view.isPlaying())
        // Trace: loading gives play and then the analytics call, pause gives pause, and the first
        // resume gives play and the analytics call once more.
        assertEquals(listOf("play", "view-movie Intro", "pause", "play", "view-movie Intro"), events)

        // A looping movie starts over at its end.
        (view.player as ExoPlayerImpl).reachEnd()
        // With REPEAT_MODE_ALL the player is still playing after the end is reached.
        assertEquals(listOf(true, Player.REPEAT_MODE_ALL), listOf(view.isPlaying(), view.player!!.repeatMode))

        // A tap on a stopped movie fades it in and plays it from the start; a sound's tap toggles it.
        view.pause()
        view.goTo(3000)
        view.alpha = 0f
        touch(view, MotionEvent.ACTION_DOWN)
        settle { view.isPlaying() && view.alpha == 1f }
        // The movie was paused at 3000 ms, so a position below that shows the tap restarted it
        // from the start.
        assertTrue(view.player!!.currentPosition < 3000)
        // With isTWXSound set, a tap toggles playback: the first tap pauses the sound and the
        // second plays it again.
        view.isTWXSound = true
        touch(view, MotionEvent.ACTION_DOWN)
        assertFalse(view.isPlaying())
        touch(view, MotionEvent.ACTION_DOWN)
        assertTrue(view.isPlaying())
    }
}
