/*
 * Plays a movie, sound or web-viewer element in a TWXMoviePlayer view, whose Player comes from the
 * adapter's listener on every bind. Movies and sounds start hidden at alpha 0. onClick fades a
 * movie in over POSTER_FRAME_ANIMATION_DURATION milliseconds and resumes it from the start; for
 * return-to-poster-frame movies, onPlaybackStateChanged fades it out and rewinds when playback
 * ends. onBackgroundIsLoaded starts autoplay, after the movie's delay via a Timer or at once for a
 * sound, while onReset and onPause cancel that timer and rewind. onPause may keep a sound playing
 * in the background while it holds audio focus, and onResume releases that focus.
 */
package com.allalin.pageslibrary.viewholders.movie

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.media3.common.AudioAttributes
import androidx.media3.common.DeviceInfo
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.ui.AspectRatioFrameLayout
import com.allalin.pageslibrary.R
import com.allalin.pageslibrary.adapter.TWXArticleRecyclerPageAdapter
import com.allalin.pageslibrary.helper.TWXAudioFocusHelper
import com.allalin.pageslibrary.models.TWXMovie
import com.allalin.pageslibrary.models.TWXSound
import com.allalin.pageslibrary.models.TWXTwixlElement
import com.allalin.pageslibrary.models.TWXWebviewer
import com.allalin.pageslibrary.models.interfaces.IVideoViewHolder
import com.allalin.pageslibrary.models.interfaces.TWXCallbackAnalyticEvent
import com.allalin.pageslibrary.viewholders.base.TWXBaseArticleViewHolder
import com.allalin.pageslibrary.views.movie.TWXMoviePlayer
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Requires an Activity context, since the cast fails otherwise, and a layout whose root is a
 * TWXMoviePlayer; the view is inflated without a parent.
 */
fun defineTWXMovie(context: Context, onAnalyticEventListener: TWXCallbackAnalyticEvent): TWXMoviePlayer {
    val inflated =
        (context as Activity).layoutInflater.inflate(R.layout.simple_exo_player, null)
    val holder = inflated as TWXMoviePlayer
    holder.setOnViewAnalyticEvent(onAnalyticEventListener)
    holder.setPlayerControlViews()


    return holder

}

class TWXMovieViewHolder(
    context: Context,
    private val audioPlaysInBackground: Boolean,
    onAnalyticEventListener: TWXCallbackAnalyticEvent,
) :
    TWXBaseArticleViewHolder<TWXMoviePlayer, TWXTwixlElement>(
        context,
        defineTWXMovie(context, onAnalyticEventListener)
    ),
    TWXMoviePlayer.ExceptionListener,
    Player.Listener,
    TWXMoviePlayer.FullScreenListener,
    IVideoViewHolder,
    View.OnClickListener, TWXMoviePlayer.OnPlayListener {

    /**
     * Requires a bound element.
     */
    override fun getId(): String
        = element!!.id

    private var adapter: TWXArticleRecyclerPageAdapter? = null

    /**
     * Pending autoplay delay scheduled by onBackgroundIsLoaded; onReset and onPause cancel it and
     * drop it.
     */
    private var timer: Timer? = null
    private var element: TWXTwixlElement? = null
    /**
     * Marks that autoplay was scheduled or a sound was started, so onBackgroundIsLoaded does not
     * start it twice. onReset clears it and onPause rewrites it.
     */
    private var wasPlaying: Boolean = false
    /**
     * Set when the fade-in starts and consumed once when it ends. onReset clears it, so a reset
     * during the fade does not resume playback.
     */
    private var shouldMovieResume: Boolean = false
    /**
     * Set by the audio-focus callback so that the re-entered onPause takes the stopping branch
     * instead of requesting focus again; that branch clears it.
     */
    private var forcePause = false

    override fun isPlaying(): Boolean {
        return getBaseView()!!.isPlaying()
    }

    /**
     * Of the Player.Listener callbacks, only onPlaybackStateChanged acts. The holder registers
     * itself on the player only for return-to-poster-frame movies.
     */
    override fun onAudioSessionIdChanged(audioSessionId: Int) {}
    override fun onAvailableCommandsChanged(availableCommands: Player.Commands?) {}
    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo?) {}
    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {}
    override fun onEvents(player: Player?, events: Player.Events?) {}
    override fun onIsLoadingChanged(isLoading: Boolean) {}
    override fun onIsPlayingChanged(isPlaying: Boolean) {}

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {}
    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata?) {}
    override fun onMetadata(metadata: Metadata?) {}
    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {}

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {}
    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {}

    override fun onPlayerErrorChanged(error: PlaybackException?) {}

    override fun onPlaylistMetadataChanged(playlistMetadata: MediaMetadata?) {}

    override fun onRenderedFirstFrame() {}
    override fun onRepeatModeChanged(repeatMode: Int) {}
    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {}
    override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {}
    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {}
    override fun onSurfaceSizeChanged(width: Int, height: Int) {}
    override fun onTimelineChanged(timeline: Timeline, reason: Int) {}
    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters?) {}
    override fun onTracksChanged(tracks: Tracks) {}
    override fun onVideoSizeChanged(videoSize: VideoSize?) {}
    override fun onVolumeChanged(volume: Float) {}
    override fun onCues(cueGroup: CueGroup?) {}

    companion object {
        /**
         * Fade length in milliseconds for showing and hiding a movie, converted to Long for the
         * view animator.
         */
        const val POSTER_FRAME_ANIMATION_DURATION = 500
    }

    /**
     * Removed from the previous player at the start of every bind.
     */
    private val listener = PlayerStateListener()


    override fun onBackgroundIsLoaded() {
        // Acts only when something already started or the element autoplays (a movie's isAutoplay,
        // a sound's isAuto).
        if ((wasPlaying || (this.element is TWXMovie && (this.element as TWXMovie).isAutoplay) || (this.element is TWXSound && (this.element as TWXSound).isAuto))) {
            // On a movie's first start, onClick runs after delay seconds; for example, a delay of
            // 3 schedules it at 3000 ms. wasPlaying is set at once, so a second call before the
            // timer fires schedules nothing.
            if (this.element is TWXMovie && !wasPlaying) {
                timer = Timer()
                timer?.schedule(object : TimerTask() {
                    override fun run() {
                        // Timer runs on a background thread; the click must happen on the main thread
                        CoroutineScope(Dispatchers.Main).launch {
                            onClick(null)
                        }
                    }

                }, (this.element as TWXMovie).delay.toLong() * 1000)
                wasPlaying = true
            } else if (this.element is TWXSound && !wasPlaying) {
                // A sound starts at once through the same toggle a tap uses.
                onClick(null)
            } else {
                // Once started, this only makes a movie view visible again, and only when its
                // alpha is above zero.
                if (getBaseView()!!.alpha > 0.0f && this.element !is TWXSound) {
                    getBaseView().visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Supplies the player and media URLs for each element and receives play, pause and fullscreen
     * events.
     */
    interface MovieViewHolderListener {
        fun unbindMovieHolderPlayer(element: TWXTwixlElement?): Boolean
        fun getVideoUrlPlayer(movie: TWXMovie?): String
        fun getSoundUrlPlayer(soundPlaylist: TWXSound?): String
        fun getMovieHolderPlayer(element: TWXTwixlElement?): Player?
        fun onPlay(player: Player?, element: TWXTwixlElement?)
        fun onPause(player: Player?, element: TWXTwixlElement?)
        fun onFullscreenClicked(player: TWXMoviePlayer?, element: TWXTwixlElement?)
    }

    init {
        // Registered once for the holder's lifetime; onDestroy removes the play listener.
        getBaseView()?.setExceptionListener(this)
        getBaseView()?.setOnPlayListener(this)
        // A transparent shutter and background keep anything opaque from covering the page while
        // the view is hidden or before the first frame.
        getBaseView()?.setShutterBackgroundColor(Color.TRANSPARENT)
        getBaseView()?.setBackgroundColor(Color.TRANSPARENT)
        // Keeps RecyclerView from reusing this holder for another element.
        setIsRecyclable(false)
    }

    override fun onBind(
        element: TWXTwixlElement?,
        adapter: TWXArticleRecyclerPageAdapter?,
        isVisible: Boolean
    ) {
        super.onBind(element, adapter, isVisible)
        this.adapter = adapter

        // The previous player and its listener are detached before the new one is attached, so
        // events from an earlier bind stop reaching this holder.
        if (getBaseView()?.player != null) {
            getBaseView().player?.removeListener(listener)
            getBaseView().player = null

        }
        // Requires a bound adapter; the player is looked up for each element.
        getBaseView()?.player = adapter!!.listener.getMovieHolderPlayer(element)
        getBaseView()?.setFullScreenListener(this)
        // A sound has no full screen: the icon would lie over a small sound and take its taps.
        getBaseView()?.setFullScreenVisibility(if (element is TWXSound) View.GONE else View.VISIBLE)
        // Requires a non-null element.
        getBaseView()?.setVideoId(element!!.id)
        getBaseView()?.contentDescription = element!!.id
        this.element = element
        if (this.element is TWXMovie) {
            val movie = element as TWXMovie
            getBaseView()!!.setAnalyticParameters("view-movie", movie.analyticsName.toString(), movie.isAutoplay)
            val url: String = adapter!!.listener.getVideoUrlPlayer(movie)

            getBaseView().isTWXSound = false
            getBaseView().tag = "movie_${element.id}"
            getBaseView().setControllerAutoShow(false)
            getBaseView().setUseController(movie.isShowControls)
            getBaseView().topBarMode = TWXMoviePlayer.TOP_BAR_MODE_HIDE
            // Looping repeats the single item; otherwise playback ends, which lets
            // onPlaybackStateChanged run the poster-frame fade.
            val repeatMode: Int = if (movie.isLoop) {
                Player.REPEAT_MODE_ONE
            } else {
                Player.REPEAT_MODE_OFF
            }

            // The holder follows player state only when the movie returns to its poster frame.
            if (movie.isReturnToPosterFrame) {
                getBaseView().player?.addListener(this)
            } else {
                getBaseView().player?.removeListener(this)
            }

            // Hidden until onClick fades it in; taps go to onClick until then.
            getBaseView().alpha = 0F
            getBaseView().setOnClickListener(this)
            getBaseView().setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
            getBaseView().loadUrl(url, false, repeatMode, false)
        } else if (this.element is TWXWebviewer) {
            // A web viewer is shown at once, with controls and fit scaling and without the fade.
            val urlString = adapter!!.listener.getWebviewUrl(element as TWXWebviewer)
            getBaseView()?.topBarMode = TWXMoviePlayer.TOP_BAR_MODE_WITHOUT_CLOSE
            getBaseView()?.isTWXSound = false
            getBaseView()?.loadUrl(urlString, false, Player.REPEAT_MODE_OFF, false)
            getBaseView()?.showController()
            getBaseView()?.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
            getBaseView()?.setUseController(true)
            getBaseView()?.visibility = View.VISIBLE
        } else if (this.element is TWXSound) {
            // A sound stays invisible at alpha 0 with no controller and no fullscreen icon; taps
            // on the view toggle play and pause.
            val sound = element as TWXSound
            getBaseView()!!.setAnalyticParameters("view-sound", sound.analyticsName.toString(), sound.isAuto)
            val url: String = adapter!!.listener.getSoundUrlPlayer(sound)
            getBaseView().isTWXSound = true
            getBaseView().tag = "sound_${element.id}"
            getBaseView().topBarMode = TWXMoviePlayer.TOP_BAR_MODE_HIDE
            val repeatMode: Int = if (sound.isLoop) {
                Player.REPEAT_MODE_ONE
            } else {
                Player.REPEAT_MODE_OFF
            }
            getBaseView().loadUrl(url, false, repeatMode, true)
            getBaseView().setOnClickListener(this)
            getBaseView().setBackgroundColor(Color.TRANSPARENT)
            getBaseView().alpha = 0F
            getBaseView().setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
            getBaseView().setUseController(false)
        }
    }

    // region TWXMoviePlayer.OnPlayListener
    override fun onPlay(player: TWXMoviePlayer?) {
        // Forwards the view's play event with the underlying Player and the element; a null player
        // argument throws.
        adapter?.listener?.onPlay(player!!.player, this.element)
    }

    override fun onPause(player: TWXMoviePlayer?) {
        adapter?.listener?.onPause(player!!.player, this.element)
    }
    // endregion

    override fun onClick(view: View?) {

        // A tap is ignored while the movie is fully shown, which also covers a late timer-driven
        // click.
        if (this.element is TWXMovie) {
            if (getBaseView()!!.alpha == 1f) {
                return
            }

            // Removing the click listener during the fade keeps further taps from restarting it;
            // onReset and the poster-frame fade-out put it back.
            getBaseView().alpha = 0F
            getBaseView().setOnClickListener(null)

            shouldMovieResume = true
            getBaseView().animate().setDuration(POSTER_FRAME_ANIMATION_DURATION.toLong())
                .alpha(1F)
                .setListener(object : AnimatorListenerAdapter() {
                    // At the end of the fade the movie resumes once and seeks to the start. Cancel
                    // takes the same path, so a cancelled fade still leaves the movie visible and
                    // playing.
                    override fun onAnimationEnd(animation: Animator) {
                        getBaseView().alpha = 1F
                        if (shouldMovieResume) {
                            resume()
                            shouldMovieResume = false
                        }
                        getBaseView().goTo(0L)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        onAnimationEnd(animation)
                    }
                }).start()
        } else if (this.element is TWXSound) {
            // A sound toggles: if it is playing it pauses, otherwise it restarts from the
            // beginning and counts as started for onBackgroundIsLoaded.
            if (isPlaying()) {
                pause()
            } else {
                resume()
                getBaseView()?.goTo(0L)
                wasPlaying = true
            }
        } else {
            // Any other element, such as a web viewer, restarts from the beginning.
            resume()
            getBaseView()?.goTo(0L)
        }
    }

    override fun onDestroy() {
        // Lets the adapter's listener release the element's player before the view drops it.
        val adapter = this.adapter
        if (adapter != null && element != null) {
            adapter.listener.unbindMovieHolderPlayer(element)
        }
        getBaseView()?.setOnPlayListener(null)
        getBaseView()?.player?.removeListener(this)
        getBaseView()?.player = null
    }

    override fun onEndRescale() {
        // After a rescale only the audio focus is released; playback is not restarted here.
        onResume()
    }

    /**
     * Restores the unplayed state: paused at the start, flags cleared, a movie hidden and tappable
     * again, and any pending autoplay cancelled. Exceptions from the cancel are ignored.
     */
    override fun onReset(resetState: Boolean, payload: Any?) {
        wasPlaying = false
        shouldMovieResume = false
        pause()
        getBaseView()?.goTo(0L)
        if (this.element is TWXMovie) {
            getBaseView()?.setOnClickListener(this)
            getBaseView()?.alpha = 0F
        }
        try {
            timer?.cancel()
            timer = null
        } catch (e: Exception) {
        }

    }

    override fun onResume() {
        // Releases the focus that onPause took for a background sound; playback itself is not
        // resumed.
        TWXAudioFocusHelper.abandonAudioFocus()
    }

    override fun onStartRescale() {
        // A rescale goes through the normal pause path, so a background sound may keep playing.
        onPause()
    }

    override fun onUnBind() {
        // Pauses and detaches the player; the listener's unbind call is left to onDestroy.
        pause()
        getBaseView()?.player = null
    }

    override fun onVideoException(error: PlaybackException?) {
        // Requires a bound adapter.
        adapter!!.listener.onArticlePageException(error)
    }

    override fun pause() {
        getBaseView()?.pause()
    }

    override fun play() {
        getBaseView()?.resume()
    }

    /**
     * Both play and resume continue the view from its current position.
     */
    override fun resume() {
        getBaseView()?.resume()
    }

    /**
     * Pauses and rewinds without hiding the view.
     */
    override fun stop() {
        getBaseView()?.pause()
        getBaseView()?.goTo(0L)
    }

    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes?) {
    }

    @Deprecated("Deprecated in Java")
    override fun onCues(cues: MutableList<Cue>?) {
    }

    @Deprecated("Deprecated in Java")
    override fun onLoadingChanged(isLoading: Boolean) {
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Acts only for movies that return to the poster frame, the only ones this holder listens
        // to; looping movies are skipped.
        if (playbackState == Player.STATE_ENDED && this.element is TWXMovie) {
            val movie = this.element as TWXMovie
            if (movie.isReturnToPosterFrame && !movie.isLoop) {
                // Fades out only a fully shown movie. When the fade ends, or is cancelled, the
                // movie becomes tappable again, is rewound and paused.
                if (getBaseView()!!.alpha == 1F) {

                    getBaseView().alpha = 1F
                    getBaseView().animate().alpha(0F)
                        .setDuration(POSTER_FRAME_ANIMATION_DURATION.toLong()).setListener(
                            object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    getBaseView().alpha = 0F
                                    getBaseView().setOnClickListener(this@TWXMovieViewHolder)
                                    getBaseView().goTo(0L)
                                    pause()
                                }

                                override fun onAnimationCancel(animation: Animator) {
                                    onAnimationEnd(animation)
                                }

                            }
                        ).start()
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo?,
        newPosition: Player.PositionInfo?,
        reason: Int
    ) {
    }

    @Deprecated("Deprecated in Java")
    override fun onPositionDiscontinuity(reason: Int) {
    }


    override fun onPlayerError(error: PlaybackException) {
    }

    override fun onFullscreenClicked(player: TWXMoviePlayer?) {
        // Does nothing before the first bind.
        val adapter = this.adapter
        if (adapter != null) {
            adapter.listener.onFullscreenClicked(player, this.element)
        }
    }

    override fun onPause() {
        // A bound sound with background audio enabled keeps playing: onPause requests audio focus,
        // and when focus asks to pause, forcePause makes the re-entered onPause stop it.
        if ((this.element is TWXSound) && audioPlaysInBackground && !forcePause) {
            TWXAudioFocusHelper.setAudioFocus(context, object: TWXAudioFocusHelper.TWXAudioFocusCallback {
                override fun onPauseAudio() {
                    forcePause = true
                    onPause()
                }

                override fun onResumeAudio() {
                }
            })
        } else {
            // The stopping path releases focus, pauses and hides the view. It also rewinds
            // autoplaying non-looping movies and sounds, so their next autoplay starts at the
            // beginning, and cancels pending autoplay.
            forcePause = false
            TWXAudioFocusHelper.abandonAudioFocus()
            pause()
            wasPlaying = isPlaying()
            getBaseView()?.alpha = 0f
            if (this.element is TWXMovie && (this.element as TWXMovie).isAutoplay && !(this.element as TWXMovie).isLoop) {
                getBaseView()?.goTo(0L)
            } else if (this.element is TWXSound && (this.element as TWXSound).isAuto && !(this.element as TWXSound).isLoop) {
                getBaseView()?.goTo(0L)
            }
            try {
                timer?.cancel()
                timer = null
            } catch (e: Exception) {
            }
        }
    }
}
