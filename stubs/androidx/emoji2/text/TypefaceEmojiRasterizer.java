// Stand-in for emoji2's TypefaceEmojiRasterizer: a glyph and its state bits.
package androidx.emoji2.text;

public final class TypefaceEmojiRasterizer {
    public int state;
}
