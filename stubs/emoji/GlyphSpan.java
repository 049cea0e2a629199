// Stand-in for emoji2's EmojiSpan: marks the text one glyph stands for.
package emoji;

public final class GlyphSpan {
    public final EmojiGlyph glyph;

    public GlyphSpan(EmojiGlyph glyph) {
        this.glyph = glyph;
    }
}
