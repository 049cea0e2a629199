/*
 * Gives a player a listener whose callbacks all return at once, so attaching it changes no
 * playback, view or stored state. It has no fields, so one instance can be attached again and
 * again without any reset. The order in which the player calls its methods also makes no
 * difference.
 */
package com.allalin.pageslibrary.viewholders.movie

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

/**
 * Answers every Player.Listener callback with nothing. TWXMovieViewHolder keeps one instance and
 * hands it to the player it lets go on rebind, so that call gets an object with no behaviour of its
 * own.
 */
class PlayerStateListener : Player.Listener {
    /**
     * Parameters are declared nullable, which Kotlin allows for the Java interface's types; the
     * empty bodies never read them, so a null argument has no effect.
     */
    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes?) {
    }

    override fun onAudioSessionIdChanged(audioSessionId: Int) {
    }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands?) {
    }

    /**
     * Deprecated overloads stay as empty overrides because Player.Listener still declares them.
     */
    @Deprecated("Deprecated in Java")
    override fun onCues(cues: MutableList<Cue>?) {
    }

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo?) {
    }

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
    }

    /**
     * Media3 calls onEvents after the separate callbacks raised in the same pass. Since this one
     * is empty too, no event gets handled by either route.
     */
    override fun onEvents(player: Player?, events: Player.Events?) {
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
    }

    /**
     * Media3 derives isPlaying from playWhenReady, playback state and suppression reason. The
     * callbacks for all four are empty, so nothing here reacts to playback starting or stopping.
     */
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

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters?) {
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
    }

    /**
     * onPlayerError fires when an error occurs, while onPlayerErrorChanged also fires with null
     * once the error clears. Both are ignored, so a failed player is neither reported nor retried
     * through this listener.
     */
    override fun onPlayerError(error: PlaybackException?) {
    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {
    }

    /**
     * This deprecated callback carried playWhenReady and state together, which
     * onPlayWhenReadyChanged and onPlaybackStateChanged now report separately.
     */
    @Deprecated("Deprecated in Java")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
    }

    override fun onPlaylistMetadataChanged(playlistMetadata: MediaMetadata?) {
    }

    @Deprecated("Deprecated in Java")
    override fun onPositionDiscontinuity(reason: Int) {
    }

    /**
     * This overload adds the old and new positions to the reason code, which the deprecated form
     * above lacks.
     */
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

    override fun onTimelineChanged(timeline: Timeline?, reason: Int) {
    }

    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters?) {
    }

    override fun onTracksChanged(tracks: Tracks?) {
    }

    override fun onVideoSizeChanged(videoSize: VideoSize?) {
    }

    override fun onVolumeChanged(volume: Float) {
    }

    /**
     * The CueGroup form takes the place of the list form of onCues. Both stay empty, so no
     * subtitle text reaches a view through this listener.
     */
    override fun onCues(cueGroup: CueGroup?) {
    }
}
