// Stand-in for media3's SubtitleParser, with its Factory's "unsupported" instance.
package androidx.media3.extractor.text;

public interface SubtitleParser {
    interface Factory {
        Factory UNSUPPORTED = new Factory() {
        };
    }
}
