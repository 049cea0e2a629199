// Stand-in for media3's text Cue (subtitles; empty here, nothing is decoded).
package androidx.media3.common.text;

public final class Cue {
}
