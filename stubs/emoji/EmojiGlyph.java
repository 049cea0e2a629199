// Stand-in for emoji2's TypefaceEmojiRasterizer: a glyph and its state bits.
package emoji;

public final class EmojiGlyph {
    public int state;
}
