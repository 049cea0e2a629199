// Stand-in for media3's common types under their short names (the same types as the real names).
package r1

typealias l0_2 = androidx.media3.common.Player
typealias f0_2 = androidx.media3.common.PlaybackException
typealias h0_2 = androidx.media3.common.Player.Commands
typealias i0 = androidx.media3.common.Player.Events
typealias k0_2 = androidx.media3.common.Player.PositionInfo
typealias x_2 = androidx.media3.common.MediaItem
typealias a0_2 = androidx.media3.common.MediaMetadata
typealias c0_2 = androidx.media3.common.Metadata
typealias g0_2 = androidx.media3.common.PlaybackParameters
typealias p0_2 = androidx.media3.common.Timeline
typealias u0_2 = androidx.media3.common.TrackSelectionParameters
typealias w0 = androidx.media3.common.Tracks
typealias a1_2 = androidx.media3.common.VideoSize
typealias h = androidx.media3.common.DeviceInfo
typealias c_2 = androidx.media3.common.AudioAttributes
