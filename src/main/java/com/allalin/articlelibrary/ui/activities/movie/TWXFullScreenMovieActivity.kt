/*
 * Plays one movie full screen. onCreate builds an ExoPlayer, wraps it in an inflated
 * TWXMoviePlayer view, configures that view from intent extras, loads the URL, seeks to a start
 * position and then hides the status bar. The activity listens both to the view's full-screen
 * button and to the player. Either the button, or the end of playback when the poster-frame extra
 * is set, closes the screen. The playback position is saved across recreation, and onDestroy
 * releases the player and detaches it from the view.
 */
package com.allalin.articlelibrary.ui.activities.movie

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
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
import androidx.media3.exoplayer.ExoPlayer
import com.allalin.articlelibrary.kits.core.TWXLogger
import com.allalin.articlelibrary.ui.activities.base.TWXBaseActivity
import com.allalin.pageslibrary.R
import com.allalin.pageslibrary.views.movie.TWXMoviePlayer

class TWXFullScreenMovieActivity : TWXBaseActivity(), TWXMoviePlayer.FullScreenListener, Player.Listener {

	// PRIVATE PROPERTIES
	private var returnToPoster: Boolean = false
	/**
	 * Created in onCreate, then released and set to null in onDestroy; onSaveInstanceState saves
	 * nothing while it is null.
	 */
	private var exoPlayer: ExoPlayer? = null
	/**
	 * Assigned in onCreate by casting the inflated layout; onDestroy reads it, so it relies on
	 * onCreate having got that far.
	 */
	private lateinit var player: TWXMoviePlayer

	companion object {
		/**
		 * Bundle key for the playback position in milliseconds, written in onSaveInstanceState and
		 * read back in onCreate.
		 */
		private const val PLAYER_POSITION = "player.position"
	}

	// INITIALIZATION
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Window features must be requested before content is added, so this has to stay ahead of
		// setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE)
		exoPlayer = ExoPlayer.Builder(this@TWXFullScreenMovieActivity).build()
		// The id extra is read but its value is discarded.
		intent.getStringExtra("movie.player.id")
		val playerUrl = intent.getStringExtra("movie.player.uri")
		// Start position in milliseconds; 0 (the beginning) when the extra is absent.
		val playerPosition = intent.getLongExtra("movie.player.position", 0)
		val transitionName = intent.getStringExtra("movie.transition")
		val loop = intent.getBooleanExtra("movie.loop", false)
		// Read later by onPlaybackStateChanged to decide whether the end of playback closes the
		// screen.
		returnToPoster = intent.getBooleanExtra("movie.poster_frame", false)
		val movieControls = intent.getBooleanExtra("movie.movie_controls", true)

		val inflater = layoutInflater
		val layout: View = inflater.inflate(R.layout.simple_exo_player, null)
		// The cast requires the layout's root view to be a TWXMoviePlayer, otherwise it throws
		// ClassCastException.
		player = layout as TWXMoviePlayer
		player.setPlayerControlViews()
		player.setPlayer(exoPlayer)
		player.topBarMode = TWXMoviePlayer.TOP_BAR_MODE_SHOW
		// Resize mode falls back to 0 when the extra is absent.
		player.setResizeMode(intent.getIntExtra("movie.resize", 0))
		player.setUseController(movieControls)
		player.setBackgroundColor(Color.BLACK)
		player.setFullScreenIcon(com.allalin.articlelibrary.R.drawable.ic_fullscreen_exit)
		player.setFullScreenListener(this)
		// Needed so that onPlaybackStateChanged receives state changes, including STATE_ENDED.
		exoPlayer?.addListener(this)
		// With a null URL nothing is loaded and no seek happens, but the empty player view is
		// still shown.
		playerUrl?.let {
			// With REPEAT_MODE_ALL the player restarts the item instead of reaching STATE_ENDED,
			// so the poster-frame close only applies to non-looping movies.
			if (loop) {
				player.loadUrl(it, true, Player.REPEAT_MODE_ALL, false)
			} else {
				player.loadUrl(it, true, Player.REPEAT_MODE_OFF, false)
			}
			// A restored position wins over the intent's: rotating at 42000 ms resumes at 42000 ms
			// rather than jumping back to the passed start position.
			if (savedInstanceState != null) {
				player.goTo(savedInstanceState.getLong(PLAYER_POSITION))
			} else {
				player.goTo(playerPosition)
			}
		}
		player.setTransitionName(transitionName)
		setContentView(player.rootView)
		// API 30 and above hide the status bar through the insets controller; older versions fall
		// back to the deprecated full-screen window flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) window?.insetsController?.hide(WindowInsets.Type.statusBars()) else {
			@Suppress("DEPRECATION")
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		// The player is released and cleared before the view is detached, so later callbacks find
		// no player.
		exoPlayer?.release()
		exoPlayer = null
		player.setPlayer(null)
	}

	override fun onSaveInstanceState(outState: Bundle) {
		// Saves where playback stands so onCreate can seek back to it after recreation.
		exoPlayer?.let {
			outState.putLong(PLAYER_POSITION, it.currentPosition)
		}
		super.onSaveInstanceState(outState)
	}

	// LISTENERS
	override fun onFullscreenClicked(view: TWXMoviePlayer?) {
		// The exit icon set in onCreate closes the screen; onDestroy then releases the player.
		finish()
	}

	override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {}

	override fun onAudioSessionIdChanged(audioSessionId: Int) {}

	override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {}

	override fun onCues(cueGroup: CueGroup) {}

	override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {}

	override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {}

	override fun onEvents(player: Player, events: Player.Events) {}

	override fun onIsLoadingChanged(isLoading: Boolean) {}

	override fun onIsPlayingChanged(isPlaying: Boolean) {}

	override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {}

	override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {}

	override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {}

	override fun onMetadata(metadata: Metadata) {}

	override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {}

	override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}

	/**
	 * Every state change is logged, but only STATE_ENDED with returnToPoster set closes the
	 * screen; otherwise the view stays on the last frame.
	 */
	override fun onPlaybackStateChanged(playbackState: Int) {
		TWXLogger.info("PLAYER STATE$playbackState")
		if (playbackState == Player.STATE_ENDED) {
			if (returnToPoster) {
				finish()
			}
		}
	}

	override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {}

	override fun onPlayerError(error: PlaybackException) {}

	override fun onPlayerErrorChanged(error: PlaybackException?) {}

	override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {}

	override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {

	}

	override fun onRenderedFirstFrame() {}

	override fun onRepeatModeChanged(repeatMode: Int) {}

	override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {}

	override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {}

	override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}

	override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {}

	override fun onSurfaceSizeChanged(width: Int, height: Int) {}

	override fun onTimelineChanged(timeline: Timeline, reason: Int) {}

	override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {}

	override fun onTracksChanged(tracks: Tracks) {}

	override fun onVideoSizeChanged(videoSize: VideoSize) {}

	override fun onVolumeChanged(volume: Float) {}

	/**
	 * Database errors are ignored on this screen.
	 */
	override fun onDatabaseError(error: Exception?) {
	}

	@Deprecated("Deprecated in Java")
	override fun onLoadingChanged(isLoading: Boolean) {

	}

	@Deprecated("Deprecated in Java")
	override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

	}

	@Deprecated("Deprecated in Java")
	override fun onCues(cues: MutableList<Cue>) {

	}

	@Deprecated("Deprecated in Java")
	override fun onPositionDiscontinuity(reason: Int) {

	}

}
