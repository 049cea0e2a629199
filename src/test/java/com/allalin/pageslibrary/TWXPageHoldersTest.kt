/*
 * Robolectric tests, drawn with native graphics, that lay out page elements through
 * TWXArticleRecyclerPageAdapter inside a TWXPageCollectionView and check what each holder shows
 * and reports. show builds an adapter for one page holding the given elements, sets scale and
 * visibility, attaches it to the activity and idles the main looper, so a test can fetch holders
 * by element id right after. Images are tiny one-colour PNGs in a temporary folder, so a loaded
 * picture is recognised by the colour of its first pixel. PageListener and the analytics list
 * record what the adapter reports as strings compared in order, and settle drives the looper until
 * loads and playback catch up.
 */
package com.allalin.pageslibrary

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.ExoPlayerImpl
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
import com.allalin.pageslibrary.models.background.TWXTumb
import com.allalin.pageslibrary.models.interfaces.OnBackgroundedLoadedListener
import com.allalin.pageslibrary.models.interfaces.TWXCallbackAnalyticEvent
import com.allalin.pageslibrary.models.interfaces.TWXWebViewListener
import com.allalin.pageslibrary.viewholders.base.TWXBaseArticleViewHolder
import com.allalin.pageslibrary.views.movie.TWXMoviePlayer
import com.allalin.pageslibrary.views.recyclerview.TWXPageCollectionView
import com.allalin.pageslibrary.views.viewpager.TWXViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

// Runs the main looper, its clock moving on, until the condition holds, or fails after a few seconds.
fun settle(condition: () -> Boolean) {
    // The five-second limit is wall-clock time, while idleFor moves only the looper's fake clock,
    // by 50 ms per round; the short sleep lets work on other threads progress between rounds, and
    // a condition already true returns without idling at all.
    val end = System.currentTimeMillis() + 5000
    while (!condition()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        Thread.sleep(5)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
}

/**
 * TYPE_INT_RGB has no alpha, so 0xFF0000 reads back from the decoded bitmap as opaque 0xFFFF0000,
 * equal to Color.RED, which is what pixel() is compared with.
 */
fun png(file: File, rgb: Int): String {
    val image = BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB)
    for (x in 0 until 8) for (y in 0 until 8) image.setRGB(x, y, rgb)
    ImageIO.write(image, "png", file)
    return file.path
}

/**
 * Gestures pass one downTime to all their events so they form a single stroke; x and y are
 * relative to the view, and the default 5,5 lies inside even the smallest views used here.
 */
fun touch(view: View, action: Int, x: Float = 5f, y: Float = 5f, downTime: Long = SystemClock.uptimeMillis()) =
    view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0))

// What the page's listener is told; players come from the player builder, URLs from the elements.
class PageListener(private val activity: Activity) : TWXArticleRecyclerPageAdapter.Listener {
    val events = mutableListOf<String>()
    // One player per element id: getMovieHolderPlayer builds it on the first request and returns
    // the same one after, and unbindMovieHolderPlayer gives true only if it removes one that is
    // still there.
    val players = mutableMapOf<String, ExoPlayer>()
    // The URL getters hand back the element's own file path unchanged, so media and images come
    // straight from the temporary files; the scale argument is not used.
    override fun getBackgroundUrl(src: TWXBackgroundImage, scale: Double) = src.url
    override fun onButtonClicked(action: TWXAction) { events += "action ${action.url}" }
    override fun getButtonNormalUrl(twxButton: TWXButton) = twxButton.normal
    override fun getButtonClickUrl(twxButton: TWXButton) = twxButton.click
    override fun unbindMovieHolderPlayer(element: TWXTwixlElement?) = players.remove(element!!.id) != null
    override fun getVideoUrlPlayer(movie: TWXMovie?) = movie!!.url
    override fun getSoundUrlPlayer(soundPlaylist: TWXSound?) = soundPlaylist!!.url
    override fun getMovieHolderPlayer(element: TWXTwixlElement?): Player =
        players.getOrPut(element!!.id) { ExoPlayer.Builder(activity).build() }
    override fun onPlay(player: Player?, element: TWXTwixlElement?) { events += "play ${element!!.id}" }
    override fun onPause(player: Player?, element: TWXTwixlElement?) { events += "pause ${element!!.id}" }
    override fun onFullscreenClicked(player: TWXMoviePlayer?, element: TWXTwixlElement?) {
        // Records whether a player view came with the request: the tests expect true for m1,
        // played inside the page, and false for m3, shown as a full-screen button.
        events += "fullscreen ${element!!.id} ${player != null}"
    }
    override fun getWebviewUrl(webviewer: TWXWebviewer) = webviewer.url
    // Records the message of the error's cause: the IOException's text in one test, the missing
    // file's path in another.
    override fun onArticlePageException(error: PlaybackException?) { events += "error ${error!!.cause!!.message}" }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TWXPageHoldersTest {
    @get:Rule
    val folder = TemporaryFolder()
    /**
     * JUnit builds a new instance per test, so each test gets its own activity, listener,
     * analytics list and collection view.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val listener = PageListener(activity)
    private val analytics = mutableListOf<String>()
    /**
     * Reused by every show call within a test, each call replacing its adapter; its analytics
     * callback writes to the same list as the adapter's, so both appear in one order.
     */
    private val view = TWXPageCollectionView(activity, { name, label -> analytics += "$name $label" }, object : TWXViewPager.OnViewPager2Listener {}, 3)

    /**
     * The launcher does nothing when launched, so no activity is ever started from a page here.
     */
    private fun show(vararg elements: TWXTwixlElement, scale: Double = 1.0, visible: Boolean = true, audioInBackground: Boolean = false,
                     loaded: OnBackgroundedLoadedListener? = null): TWXArticleRecyclerPageAdapter {
        val adapter = TWXArticleRecyclerPageAdapter(
            activity, object : ActivityResultLauncher<Intent>() { override fun launch(input: Intent?, options: androidx.core.app.ActivityOptionsCompat?) {} }, TWXPage(0, elements.toList()), listener, 0,
            TWXCallbackAnalyticEvent { name, label -> analytics += "$name $label" }, object : TWXWebViewListener {},
            object : TWXViewPager.OnViewPager2Listener {}, "content", "fonts", audioInBackground
        )
        // Visibility and scale are set before setAdapter so the first bind and layout already see
        // them; idle() then runs the posted layout and binding, so holders exist when this
        // returns.
        adapter.isPageVisible = visible
        adapter.setBackgroundedLoadedListener(loaded)
        view.setScale(scale)
        view.setAdapter(adapter)
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()
        return adapter
    }

    /**
     * Null when the view holds no BitmapDrawable, as before an image arrives or when it shows only
     * a colour.
     */
    private fun pixel(view: ImageView) = ((view.drawable as? BitmapDrawable)?.bitmap)?.getPixel(0, 0)

    /**
     * The cast fails if the holder's item view is anything else, such as the error holder.
     */
    private fun player(adapter: TWXArticleRecyclerPageAdapter, id: String) = adapter.getItemViewHolder(id)!!.itemView as TWXMoviePlayer

    @Test
    fun backgroundButtonAndMissingHolderAreShownAtTheirPlaces() {
        val bg = TWXBackgroundImage("bg", 0.0, 0.0, 100.0, 50.0, png(folder.newFile("bg.png"), 0xFF0000), false)
        val actions = listOf(TWXAction("page://2", null), TWXAction("http://x", "Shop"))
        val button = TWXButton("b1", 10.0, 5.0, 20.0, 10.0, png(folder.newFile("n.png"), 0x00FF00), png(folder.newFile("c.png"), 0x0000FF), actions)
        var loaded = 0
        // TWXTumb has no holder, so the adapter is expected to put one under the id "ERROR" in its
        // place; loaded counts calls of the background-loaded listener.
        val adapter = show(bg, button, TWXTumb("t1", 0.0, 0.0, 5.0, 5.0), scale = 2.0, loaded = { loaded++ })
        val background = adapter.getItemViewHolder("background")!!.itemView as ImageView
        val buttonView = adapter.getItemViewHolder("b1")!!.itemView as ImageView
        // Waits for all three at once: red background, green normal button image, and one
        // background-loaded call.
        settle { pixel(background) == Color.RED && pixel(buttonView) == Color.GREEN && loaded == 1 }
        val bitmap = (background.drawable as BitmapDrawable).bitmap
        // Scale 2.0 doubles every size: the 100×50 background becomes a 200×100 bitmap, and the
        // button at 10,5 sized 20×10 lands at 20,10 sized 40×20.
        assertEquals(listOf(200, 100, ImageView.ScaleType.FIT_XY), listOf(bitmap.width, bitmap.height, background.scaleType))
        assertEquals(listOf(20, 10, 40, 20), listOf(buttonView.left, buttonView.top, buttonView.width, buttonView.height))
        assertEquals(50f, buttonView.elevation)

        // Pressed image while held, normal one again on release, which clicks: each action is sent.
        touch(buttonView, MotionEvent.ACTION_DOWN)
        settle { pixel(buttonView) == Color.BLUE }
        touch(buttonView, MotionEvent.ACTION_UP)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Color.GREEN, pixel(buttonView))
        assertEquals(listOf("action page://2", "action http://x"), listener.events)
        assertEquals(listOf("view-button page://2", "view-button Shop"), analytics)

        // Bound to another button, the holder shows nothing of the first one while the new image loads.
        val other = TWXButton("b3", 10.0, 5.0, 20.0, 10.0, png(folder.newFile("n2.png"), 0xFFFF00), png(folder.newFile("c2.png"), 0x0000FF), actions)
        // The green image must be gone straight after the rebind, before the yellow one has
        // loaded.
        adapter.getItemViewHolder("b1")!!.onBind(other as Any, adapter, true)
        assertNotEquals(Color.GREEN, pixel(buttonView))
        settle { pixel(buttonView) == Color.YELLOW }

        val error = adapter.getItemViewHolder("ERROR")!!.itemView as TextView
        assertEquals("TWXTumb holder does not exist", error.text.toString())

        // A page going off screen lets its background go; back on screen it loads again.
        adapter.isPageVisible = false
        // Hidden and paused, the background is expected to drop its drawable to null; visible and
        // resumed, it reloads from the same file.
        view.onPause()
        assertNull(background.drawable)
        adapter.isPageVisible = true
        view.onResume()
        settle { pixel(background) == Color.RED }
    }

    @Test
    fun hiddenPageAndEmptySizeLoadNothing() {
        val bg = TWXBackgroundImage("bg", 0.0, 0.0, 100.0, 50.0, png(folder.newFile("bg.png"), 0xFF0000), false)
        // Hidden from the start: after 200 ms of looper time the background still holds only a
        // transparent ColorDrawable, so no image was loaded.
        val adapter = show(bg, visible = false)
        val background = adapter.getItemViewHolder("background")!!.itemView as ImageView
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(Color.TRANSPARENT, (background.drawable as android.graphics.drawable.ColorDrawable).color)

        val errors = mutableListOf<String?>()
        // Built by hand outside the adapter so the test can see the error its Picasso callback
        // gets.
        val holder = com.allalin.pageslibrary.viewholders.background.TWXBackgroundViewHolder(activity)
        holder.callback = object : com.squareup.picasso.Callback {
            override fun onSuccess() {}
            override fun onError(e: Exception) { errors += e.message }
        }
        // At scale 0.001 the 100×50 box would be 0.1 by 0.05 pixels; the holder is expected to
        // refuse that and report "HEIGHT OR WIDTH IS NULL" instead of loading.
        view.setScale(0.001)
        // The page is made visible first, so the size is the only reason left for refusing.
        holder.onBind(bg as Any, adapter.apply { isPageVisible = true }, true)
        assertEquals(listOf("HEIGHT OR WIDTH IS NULL"), errors)
    }

    @Test
    fun movieWithControlsAutoplaysAndAsksForFullScreen() {
        val file = folder.newFile("m.mp4").path
        val movie = TWXMovie("m1", 0.0, 0.0, 160.0, 90.0, file, true, 0, false, true, false, false, "Intro")
        val adapter = show(movie)
        val playerView = player(adapter, "m1")
        assertEquals(listOf(true, 4, "movie_m1"), listOf(playerView.useController, playerView.resizeMode, playerView.tag))
        // Playback and full opacity both come after the first frame, so the test waits for them
        // together.
        settle { playerView.isPlaying() && playerView.alpha == 1f }
        // Player.REPEAT_MODE_OFF: this movie plays once.
        assertEquals(0, playerView.player!!.repeatMode)
        assertTrue("view-movie Intro" in analytics)
        assertTrue("play m1" in listener.events)

        // The player's full-screen button sends the movie with its player view present, hence
        // "true".
        playerView.findViewById<View>(R.id.exo_fullscreen_mode)!!.performClick()
        assertTrue("fullscreen m1 true" in listener.events)

        // Leaving the page pauses it for real and rewinds the autoplaying movie.
        view.onPause()
        assertFalse(playerView.isPlaying())
        assertEquals(0L, playerView.player!!.currentPosition)
        assertTrue("pause m1" in listener.events)

        (playerView.player as ExoPlayerImpl).fail(java.io.IOException("broken stream"))
        // The failure is expected to reach onArticlePageException with the IOException as its
        // cause.
        assertTrue("error broken stream" in listener.events)
    }

    @Test
    fun movieReturnsToPosterFrameAtItsEnd() {
        val movie = TWXMovie("m2", 0.0, 0.0, 160.0, 90.0, folder.newFile("m.mp4").path, false, 0, false, false, true, false, null)
        val adapter = show(movie)
        val playerView = player(adapter, "m2")
        // Not started automatically, the player view stays invisible at alpha 0 until a touch
        // starts it.
        assertEquals(0f, playerView.alpha)
        touch(playerView, MotionEvent.ACTION_DOWN)
        settle { playerView.isPlaying() && playerView.alpha == 1f }
        (playerView.player as ExoPlayerImpl).reachEnd()
        // At the end the view is expected to fade out again, stop and rewind to 0.
        settle { playerView.alpha == 0f }
        assertFalse(playerView.isPlaying())
        assertEquals(0L, playerView.player!!.currentPosition)
    }

    @Test
    fun fullScreenMovieIsAButtonWebVideoHasControlsAndMissingFileIsReported() {
        val url = folder.root.path + "/missing.mp4"
        val adapter = show(
            TWXMovie("m3", 0.0, 0.0, 10.0, 10.0, url, true, 0, false, false, false, true, null),
            TWXMovie("m4", 0.0, 0.0, 10.0, 10.0, url, false, 0, false, false, false, false, null),
            TWXWebviewer("w1", 0.0, 0.0, 10.0, 10.0, folder.newFile("w.mp4").path)
        )
        // Exactly these two events, in this order, during show alone: m3 as a full-screen button
        // reports itself without a player view, and the missing file is reported once, by its
        // path.
        assertEquals(listOf("fullscreen m3 false", "error $url"), listener.events)
        val web = player(adapter, "w1")
        assertEquals(listOf(true, 0, View.VISIBLE, View.GONE, false), listOf(web.isControllerFullyVisible, web.resizeMode,
            web.visibility, web.findViewById<View>(R.id.img_close)!!.visibility, web.isPlaying()))
        // Clicking the button movie asks for full screen again; the last event is checked because
        // events accumulate.
        adapter.getItemViewHolder("m3")!!.itemView.performClick()
        assertEquals("fullscreen m3 false", listener.events.last())
    }

    @Test
    fun backgroundSoundKeepsPlayingUntilFocusIsLost() {
        val sound = TWXSound("s1", 0.0, 0.0, 1.0, 1.0, folder.newFile("s.mp3").path, true, true, "Theme")
        // audioInBackground true: the sound keeps playing through view.onPause, and only the loss
        // of audio focus stops it.
        val adapter = show(sound, audioInBackground = true)
        val playerView = player(adapter, "s1")
        assertTrue(playerView.isPlaying())
        // Player.REPEAT_MODE_ONE: the sound loops.
        assertEquals(listOf("sound_s1", 1), listOf(playerView.tag, playerView.player!!.repeatMode))
        view.onPause()
        assertTrue(playerView.isPlaying())
        val audio = shadowOf(activity.getSystemService(android.media.AudioManager::class.java))
        // Robolectric's shadow AudioManager keeps the last focus request, so its listener can be
        // called directly with AUDIOFOCUS_LOSS, as the system would.
        audio.lastAudioFocusRequest.listener.onAudioFocusChange(android.media.AudioManager.AUDIOFOCUS_LOSS)
        assertFalse(playerView.isPlaying())
    }

    @Test
    fun scrollableShowsItsPagesScrollsAndZooms() {
        val inner = TWXButton("b2", 250.0, 10.0, 20.0, 10.0, "", "", emptyList())
        val strip = TWXScrollable("s1", 0.0, 0.0, 100.0, 100.0, 20.0, 0.0, 300.0, 100.0, false, true, 1.0, "Gallery", listOf(inner))
        val zoom = TWXScrollable("s2", 0.0, 0.0, 100.0, 100.0, 0.0, 0.0, 200.0, 300.0, true, false, 1.0, "Map", emptyList())
        show(strip)
        // The scrollable is laid out as a nested TWXPageCollectionView, the page view's first
        // child, tagged "CHILD SCROLLABLE".
        val first = view.getChildAt(0) as TWXPageCollectionView
        assertEquals("CHILD SCROLLABLE", first.tag)
        // It opens scrolled 20 px in, the 20.0 given after the frame.
        assertEquals(20, first.scrollX)
        val child = first.getChildAt(0)
        // b2 keeps its page coordinates inside the 300-wide content, so at x 250 it lies outside
        // the 100-wide frame until scrolled.
        assertEquals(listOf(250, 10, 20, 10), listOf(child.left, child.top, child.width, child.height))

        // Horizontal content: a drag moves it sideways only, and paging snaps it to a whole page.
        val down = SystemClock.uptimeMillis()
        touch(first, MotionEvent.ACTION_DOWN, 90f, 50f, down)
        touch(first, MotionEvent.ACTION_MOVE, 20f, 10f, down)
        // Moving from 90,50 to 20,10 drags 70 px left and 40 px up: scrollX goes from 20 to 90,
        // while the vertical part is ignored and scrollY stays 0.
        assertEquals(listOf(90, 0), listOf(first.scrollX, first.scrollY))
        touch(first, MotionEvent.ACTION_UP, 20f, 10f, down)
        // On release 90 snaps to 100, the nearest whole page of the 100 px frame.
        assertEquals(100, first.scrollX)
        // The drag is reported once, under the scrollable's name.
        assertEquals(listOf("view-scrollable-content Gallery"), analytics)

        // Zoomable content starts fully zoomed out; a double tap zooms in.
        show(zoom)
        val second = view.getChildAt(0) as TWXPageCollectionView
        assertEquals(0.5, second.scale, 1e-9)
        doubleTap(second)
        // settle compares with ==, so the zoom must land exactly on 1.5.
        settle { second.scale == 1.5 }
    }

    /**
     * The two taps are 50 ms of looper time apart, well within the double-tap timeout; each tap's
     * down and up share one downTime.
     */
    private fun doubleTap(target: View) {
        for (i in 0..1) {
            val t = SystemClock.uptimeMillis()
            touch(target, MotionEvent.ACTION_DOWN, 50f, 50f, t)
            touch(target, MotionEvent.ACTION_UP, 50f, 50f, t)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    @Test
    fun eachScrollableReportsItsOwnNameAndZoomsByDoubleTapOnlyWhileItsContentZooms() {
        val strip = TWXScrollable("s1", 0.0, 0.0, 100.0, 100.0, 0.0, 0.0, 300.0, 100.0, false, false, 1.0, "Gallery",
            listOf(TWXButton("b2", 250.0, 10.0, 20.0, 10.0, "", "", emptyList())))
        // Fully zoomed out at 0.25, in at 0.45: both round to 0.
        val map = TWXScrollable("s2", 0.0, 0.0, 100.0, 100.0, 0.0, 0.0, 400.0, 400.0, true, false, 0.2, "Map", emptyList())
        // Both scrollables are children of the page view, at 0 and 1 in element order.
        val adapter = show(strip, map)
        val first = view.getChildAt(0) as TWXPageCollectionView
        val second = view.getChildAt(1) as TWXPageCollectionView
        val t = SystemClock.uptimeMillis()
        touch(first, MotionEvent.ACTION_DOWN, 90f, 50f, t)
        touch(first, MotionEvent.ACTION_MOVE, 20f, 50f, t)
        // Only the strip's drag is reported, under its own name; the untouched map adds nothing.
        assertEquals(listOf("view-scrollable-content Gallery"), analytics)

        assertEquals(0.25, second.scale, 1e-9)
        doubleTap(second)
        // The zoom reaches 0.45 through floating-point steps, so it is compared within 1e-6 rather
        // than exactly.
        settle { Math.abs(second.scale - 0.45) < 1e-6 }
        doubleTap(second)
        // A second double tap, from the zoomed-in state, goes back to the fully zoomed-out 0.25.
        settle { second.scale == 0.25 }

        // The holder bound again to content that does not zoom keeps its scale on a double tap.
        view.findViewHolderForAdapterPosition(1)!!.let { it as TWXBaseArticleViewHolder<*, *> }.onBind(strip as Any, adapter, true)
        // The rebind alone sets the scale to 1.0, in place of the map's 0.25.
        assertEquals(1.0, second.scale, 1e-9)
        doubleTap(second)
        // A fixed wait instead of settle, since nothing should change: 500 ms gives any zoom
        // animation time to show itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(1.0, second.scale, 1e-9)
    }
}
