// Stand-in for media3's MediaMetadata (a value the player reports; empty here, nothing is decoded).
package androidx.media3.common;

public final class MediaMetadata {
}
