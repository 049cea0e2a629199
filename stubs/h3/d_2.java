// Stand-in for one of media3's stream extractors under its short name.
package h3;

public final class d_2 implements androidx.media3.extractor.Extractor {
}
