/*
 * A video view built on Media3's PlayerView that adds an optional top bar, a fullscreen button,
 * play and pause listeners, analytic callbacks and custom tap handling. Callers attach a Player
 * with setPlayer, then call loadUrl, which sets the media item and prepares playback. pause,
 * resume and touch events all drive that same player and report through OnPlayListener and the
 * analytic callback. Views from the controller layout are looked up by init, and the topBarMode
 * setter, setResizeMode and onClick rely on those lookups. Player errors reach ExceptionListener
 * because the view registers itself as each attached player's listener.
 */
package com.allalin.pageslibrary.views.movie

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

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
import androidx.media3.ui.PlayerView

import com.allalin.pageslibrary.R
import com.allalin.pageslibrary.models.interfaces.TWXCallbackAnalyticEvent

class TWXMoviePlayer : PlayerView, Player.Listener, View.OnClickListener {
	interface FullScreenListener {
		fun onFullscreenClicked(twxMoviePlayer: TWXMoviePlayer?)
	}

	interface ExceptionListener {
		fun onVideoException(exception: PlaybackException?)
	}

	/**
	 * Set only through setVideoId, which also gives the view a matching transition name.
	 */
	var videoId: String? = null
		private set
	private var fullScreenListener: FullScreenListener? = null
	private var exceptionListener: ExceptionListener? = null
	private var isAutoPlay = false
	var url: String? = null
		private set

	private var imageFill: ImageView? = null
	private var imageFit: ImageView? = null
	private var imageClose: ImageView? = null
	private var viewFit: View? = null
	private var viewClose: View? = null
	/**
	 * Chooses the tap behaviour in onTouchEvent. When true, a tap toggles between play and pause.
	 * When false, a tap on a stopped player fades the view in and restarts from the beginning.
	 */
	var isTWXSound = false

	/**
	 * The setter dereferences views that init looked up, so it throws if the layout lacks any of
	 * them. WITHOUT_CLOSE only hides the close views and moves the left background to the fit
	 * button. Views that HIDE made GONE stay hidden until SHOW is set again.
	 */
	var topBarMode = TOP_BAR_MODE_SHOW
		set(value) {
			field = value
			when (field) {
				TOP_BAR_MODE_SHOW -> {
					imageFit!!.visibility = View.VISIBLE
					imageClose!!.visibility = View.VISIBLE
					imageFill!!.visibility = View.VISIBLE
					viewClose!!.visibility = View.VISIBLE
					viewFit!!.visibility = View.VISIBLE
					imageFit!!.setBackgroundResource(R.color.video_control_color)
					imageClose!!.setBackgroundResource(R.drawable.left_drawable)
				}
				TOP_BAR_MODE_WITHOUT_CLOSE -> {
					imageFit!!.setBackgroundResource(R.drawable.left_drawable)
					imageClose!!.visibility = View.GONE
					viewClose!!.visibility = View.GONE
				}
				TOP_BAR_MODE_HIDE -> {
					imageFit!!.visibility = View.GONE
					imageClose!!.visibility = View.GONE
					imageFill!!.visibility = View.GONE
					viewClose!!.visibility = View.GONE
					viewFit!!.visibility = View.GONE
				}
			}
		}
	/**
	 * Held here instead of being passed to super; onTouchEvent checks it to decide whether the
	 * gesture detector takes part.
	 */
	private var onPlayListener: OnPlayListener? = null
	private var onClickListener: OnClickListener? = null
	private var eventType: String? = null
	private var analyticName: String? = null
	private var onViewMovieAnalyticEvent: TWXCallbackAnalyticEvent? = null

	constructor(context: Context) : super(context, null, 0) {
		init()
	}

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
		init()
	}

	constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
		init()
	}

	/**
	 * Runs from every constructor and again from setPlayerControlViews, so click wiring can be
	 * redone after the controller views change. Views that are missing stay null and get no
	 * listener.
	 */
	private fun init() {
		val fullScreenImage = findViewById<View>(R.id.exo_fullscreen_mode)
		fullScreenImage?.setOnClickListener(this)
		imageFill = findViewById(R.id.img_fill_size)
		imageFit = findViewById(R.id.img_fit_size)
		imageClose = findViewById(R.id.img_close)
		viewFit = findViewById(R.id.view_fit)
		viewClose = findViewById(R.id.view_close)
		imageFit?.setOnClickListener(this)
		imageClose?.setOnClickListener(this)
		imageFill?.setOnClickListener(this)
	}

	private var detector: GestureDetector? = null

	/**
	 * For example, the id "42" gives the transition name "video_player_42".
	 */
	fun setVideoId(id: String) {
		videoId = id
		transitionName = "video_player_$id"
	}

	fun setPlayerControlViews() {
		init()
	}

	fun setAnalyticParameters(eventType: String, analyticName: String, isAutoPlay: Boolean) {
		this.eventType = eventType
		this.analyticName = analyticName
		this.isAutoPlay = isAutoPlay
	}

	fun setOnViewAnalyticEvent(onViewMovieAnalyticEventListener: TWXCallbackAnalyticEvent) {
		onViewMovieAnalyticEvent = onViewMovieAnalyticEventListener
	}

	fun setFullScreenVisibility(visibility: Int) {
		// Throws if the layout has no fullscreen view.
		findViewById<View>(R.id.exo_fullscreen_mode)!!.visibility = visibility
	}

	fun setFullScreenIcon(iconRes: Int) {
		// The view must be an ImageView, or the cast throws.
		val fullScreenView = findViewById<View>(R.id.exo_fullscreen_mode)
		(fullScreenView as ImageView).setImageResource(iconRes)
	}

	fun setFullScreenListener(fullScreenListener: FullScreenListener?) {
		this.fullScreenListener = fullScreenListener
	}

	fun setExceptionListener(exceptionListener: ExceptionListener?) {
		this.exceptionListener = exceptionListener
	}

	fun setOnPlayListener(onPlayListener: OnPlayListener?) {
		this.onPlayListener = onPlayListener
	}

	// Listens to each player it is given, so that player errors reach the exception listener.
	override fun setPlayer(player: Player?) {
		// The old player is detached first so it no longer reports errors to this view after being
		// replaced.
		this.player?.removeListener(this)
		super.setPlayer(player)
		player?.addListener(this)
	}

	/**
	 * Clears playWhenReady as well as pausing. onPause is sent whenever a player is attached, even
	 * if it was already paused.
	 */
	fun pause() {
		player?.let {
			it.playWhenReady = false
			it.pause()
			onPlayListener?.onPause(this)
		}
	}

	/**
	 * Does nothing when the player is already playing, so repeated calls do not send onPlay or the
	 * analytic event twice. The analytic callback fires only once setAnalyticParameters has set an
	 * event type.
	 */
	fun resume() {
		player?.let {
			if (!it.isPlaying) {
				it.playWhenReady = true
				it.play()
				onPlayListener?.onPlay(this)
				eventType?.let { type -> onViewMovieAnalyticEvent?.callback(type, analyticName) }
			}
		}
	}

	fun isPlaying(): Boolean {
		return player?.let {
			it.isPlaying
		} ?: false
	}

	fun goTo(position: Long) {
		player?.let {
			it.seekTo(position)
		}
	}

	/**
	 * The url is stored even when no player is attached, and in that case nothing else happens. A
	 * null url throws at setMediaItem. The repeat mode and playWhenReady are set before prepare,
	 * so an autostart begins as soon as the media is ready.
	 */
	fun loadUrl(url: String?, autostart: Boolean, repeatMode: Int, useImageView: Boolean) {
		this.url = url
		player?.let {
			it.repeatMode = repeatMode
			it.playWhenReady = autostart
			// Without an image view, the view stays invisible while loading and reappears 1500 ms
			// later on the main thread.
			if (!useImageView) visibility = View.INVISIBLE
			it.setMediaItem(MediaItem.fromUri(url!!))
			it.prepare()
			if (autostart) onPlayListener?.onPlay(this)
			if (autostart) eventType?.let { type -> onViewMovieAnalyticEvent?.callback(type, analyticName) }
			if (!useImageView) {
				Handler(Looper.getMainLooper()).postDelayed({ visibility = View.VISIBLE }, 1500)
			}
		}
	}

	/**
	 * Handles the fullscreen button and the fill, fit and close buttons registered in init. Fill
	 * and fit switch resizeMode, which also updates the button tints. Close finishes the hosting
	 * context, which must be an Activity.
	 */
	override fun onClick(v: View) {
		if (v.id == R.id.exo_fullscreen_mode) {
			fullScreenListener?.onFullscreenClicked(this)
		} else if (v.id == R.id.img_fill_size) {
			this@TWXMoviePlayer.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
		} else if (v.id == R.id.img_fit_size) {
			this@TWXMoviePlayer.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
		} else if (v.id == R.id.img_close) {
			(context as Activity).finish()
		}
	}

	/**
	 * After super applies the mode, the gray tint marks the active button. FIT tints the fit
	 * button, ZOOM tints the fill button, and any other mode clears both.
	 */
	override fun setResizeMode(resizeMode: Int) {
		super.setResizeMode(resizeMode)
		when(resizeMode) {
			AspectRatioFrameLayout.RESIZE_MODE_FIT -> {
				imageFill!!.backgroundTintList = null
				imageFit!!.backgroundTintList = ColorStateList.valueOf(Color.GRAY)
			}
			AspectRatioFrameLayout.RESIZE_MODE_ZOOM -> {
				imageFill!!.backgroundTintList = ColorStateList.valueOf(Color.GRAY)
				imageFit!!.backgroundTintList = null
			}
			else -> {
				imageFill!!.backgroundTintList = null
				imageFit!!.backgroundTintList = null
			}
		}
	}

	/**
	 * Makes the view clickable so it keeps receiving touch events.
	 */
	override fun setOnClickListener(onClickListener: OnClickListener?) {
		isClickable = true
		this.onClickListener = onClickListener
	}

	@SuppressLint("ClickableViewAccessibility")
	override fun onTouchEvent(ev: MotionEvent): Boolean {
		if (ev.action == MotionEvent.ACTION_DOWN) {
			if (!isPlaying() && !isTWXSound) {
				animate().alpha(1f).setDuration(500).setListener(object : AnimatorListenerAdapter() {
					override fun onAnimationEnd(animation: Animator) {
						goTo(0)
						resume()
					}

					// A cancelled fade still restarts playback, so an interrupted animation does
					// not leave the video stopped.
					override fun onAnimationCancel(animation: Animator) {
						onAnimationEnd(animation)
					}
				}).start()
			} else if (isTWXSound) {
				if (!isPlaying()) {
					resume()
				} else {
					pause()
				}
			}
			// This flag lives in the companion object, so a touch on any player instance sets it
			// for all of them, and nothing in this class resets it.
			isOnTouchEventLaunched = true
		}
		// When a click listener is set, the gesture detector gets the event first, and super
		// handles it only if the detector is absent or does not consume it.
		return if (onClickListener != null) detector != null && detector!!.onTouchEvent(ev) || super.onTouchEvent(ev) else super.onTouchEvent(ev)
	}

	override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
		// Gives the detector the touch events that reach this layout before child views handle
		// them.
		detector?.onTouchEvent(ev)
		return super.onInterceptTouchEvent(ev)
	}

	/**
	 * All Player.Listener callbacks in this class are no-ops except onPlayerError.
	 */
	override fun onAudioAttributesChanged(audioAttributes: AudioAttributes?) {
	}

	override fun onAudioSessionIdChanged(audioSessionId: Int) {
	}

	override fun onAvailableCommandsChanged(availableCommands: Player.Commands?) {
	}

	@Deprecated("Deprecated in Java")
	override fun onCues(cues: List<Cue>?) {
	}

	override fun onCues(cues: CueGroup?) {
	}

	override fun onDeviceInfoChanged(deviceInfo: DeviceInfo?) {
	}

	override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
	}

	override fun onEvents(player: Player?, events: Player.Events?) {
	}

	override fun onIsLoadingChanged(isLoading: Boolean) {
	}

	override fun onIsPlayingChanged(isPlaying: Boolean) {
	}

	@Deprecated("Deprecated in Java")
	override fun onLoadingChanged(isLoading: Boolean) {
	}

	override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {
	}

	override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
	}

	override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata?) {
	}

	override fun onMetadata(metadata: Metadata?) {
	}

	override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
	}

	override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
	}

	override fun onPlaybackStateChanged(playbackState: Int) {
	}

	override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
	}

	/**
	 * Sends each player error to the exception listener, if one is set.
	 */
	override fun onPlayerError(error: PlaybackException) {
		exceptionListener?.onVideoException(error)
	}

	override fun onPlayerErrorChanged(error: PlaybackException?) {
	}

	@Deprecated("Deprecated in Java")
	override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
	}

	override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata?) {
	}

	@Deprecated("Deprecated in Java")
	override fun onPositionDiscontinuity(reason: Int) {
	}

	override fun onPositionDiscontinuity(
		oldPosition: Player.PositionInfo?,
		newPosition: Player.PositionInfo?,
		reason: Int
	) {
	}

	override fun onRenderedFirstFrame() {
	}

	override fun onRepeatModeChanged(repeatMode: Int) {
	}

	override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {
	}

	override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {
	}

	override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
	}

	override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {
	}

	override fun onSurfaceSizeChanged(width: Int, height: Int) {
	}

	override fun onTimelineChanged(timeline: Timeline, reason: Int) {
	}

	override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters?) {
	}

	override fun onTracksChanged(tracks: Tracks) {
	}

	override fun onVideoSizeChanged(videoSize: VideoSize?) {
	}

	override fun onVolumeChanged(volume: Float) {
	}

	companion object {
		/**
		 * Values for topBarMode. Any other value is stored but changes no views.
		 */
		const val TOP_BAR_MODE_SHOW = 0
		const val TOP_BAR_MODE_HIDE = 1
		const val TOP_BAR_MODE_WITHOUT_CLOSE = 2
		var isOnTouchEventLaunched = false
	}

	/**
	 * onPlay is sent from resume, from an autostarting loadUrl and from tap restarts. onPause is
	 * sent from pause.
	 */
	interface OnPlayListener {
		fun onPlay(twxMoviePlayer: TWXMoviePlayer?)
		fun onPause(twxMoviePlayer: TWXMoviePlayer?)
	}
}
