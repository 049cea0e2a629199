package com.allalin.pageslibrary.viewholders.movie

import r1.a0_2
import r1.a1_2
import r1.c0_2
import r1.c_2
import r1.f0_2
import r1.g0_2
import r1.h
import r1.h0_2
import r1.i0
import r1.j0_2
import r1.k0_2
import r1.l0_2
import r1.p0_2
import r1.u0_2
import r1.w0
import r1.x_2

/**
 * Answers every j0_2 callback with nothing. TWXMovieViewHolder keeps one instance and hands it to
 * the player it lets go on rebind, so that call gets an object with no behaviour of its own.
 */
class PlayerStateListener : j0_2 {
    /**
     * Functions here without override implement nothing in j0_2; they run only if called directly.
     */
    fun onAudioAttributesChanged(audioAttributes: c_2?) {
    }

    override fun onAudioSessionIdChanged(audioSessionId: Int) {
    }

    override fun onAvailableCommandsChanged(availableCommands: h0_2?) {
    }

    /**
     * Deprecated overloads stay as empty overrides because j0_2 still declares them.
     */
    @Deprecated("Deprecated in Java")
    override fun onCues(cues: MutableList<z1.a>?) {
    }

    fun onDeviceInfoChanged(deviceInfo: h?) {
    }

    fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
    }

    override fun onEvents(player: l0_2?, events: i0?) {
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
    }

    @Deprecated("Deprecated in Java")
    override fun onLoadingChanged(isLoading: Boolean) {
    }

    fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {
    }

    override fun onMediaItemTransition(mediaItem: x_2?, reason: Int) {
    }

    override fun onMediaMetadataChanged(mediaMetadata: a0_2?) {
    }

    override fun onMetadata(metadata: c0_2?) {
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
    }

    override fun onPlaybackParametersChanged(playbackParameters: g0_2?) {
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
    }

    override fun onPlayerError(error: f0_2?) {
    }

    override fun onPlayerErrorChanged(error: f0_2?) {
    }

    @Deprecated("Deprecated in Java")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
    }

    fun onPlaylistMetadataChanged(playlistMetadata: a0_2?) {
    }

    @Deprecated("Deprecated in Java")
    override fun onPositionDiscontinuity(reason: Int) {
    }

    override fun onPositionDiscontinuity(
        oldPosition: k0_2?,
        newPosition: k0_2?,
        reason: Int
    ) {
    }

    override fun onRenderedFirstFrame() {
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {
    }

    fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
    }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
    }

    override fun onTimelineChanged(timeline: p0_2?, reason: Int) {
    }

    override fun onTrackSelectionParametersChanged(parameters: u0_2?) {
    }

    override fun onTracksChanged(tracks: w0?) {
    }

    override fun onVideoSizeChanged(videoSize: a1_2?) {
    }

    fun onVolumeChanged(volume: Float) {
    }

    override fun onCues(cueGroup: t1.c_2?) {
    }
}
