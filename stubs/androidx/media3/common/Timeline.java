// Stand-in for media3's Timeline and its Period (values the player reports; empty here, nothing is decoded).
package androidx.media3.common;

public final class Timeline {
    public static final class Period {
    }
}
