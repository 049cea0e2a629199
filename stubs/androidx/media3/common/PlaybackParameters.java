// Stand-in for media3's PlaybackParameters (a value the player reports; empty here, nothing is decoded).
package androidx.media3.common;

public final class PlaybackParameters {
}
