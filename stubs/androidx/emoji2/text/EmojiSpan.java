// Stand-in for emoji2's EmojiSpan: marks the text one glyph stands for.
package androidx.emoji2.text;

public final class EmojiSpan {
    public final TypefaceEmojiRasterizer glyph;

    public EmojiSpan(TypefaceEmojiRasterizer glyph) {
        this.glyph = glyph;
    }
}
