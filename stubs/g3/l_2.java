// Stand-in for one of media3's container extractors under its short name: keeps its subtitle factory and flags.
package g3;

public final class l_2 implements androidx.media3.extractor.Extractor {
    public final androidx.media3.extractor.text.SubtitleParser.Factory subtitleParserFactory;
    public final int flags;

    public l_2(androidx.media3.extractor.text.SubtitleParser.Factory subtitleParserFactory, int flags) {
        this.subtitleParserFactory = subtitleParserFactory;
        this.flags = flags;
    }
}
