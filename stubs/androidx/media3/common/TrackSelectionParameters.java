// Stand-in for media3's TrackSelectionParameters (a value the player reports; empty here, nothing is decoded).
package androidx.media3.common;

public final class TrackSelectionParameters {
}
