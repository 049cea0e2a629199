// Stand-in for emoji2's EmojiProcessCallback.
package emoji;

public interface SpanProcessor {
    boolean addEmojiSpan(CharSequence text, int start, int end, EmojiGlyph glyph);

    Object getSpannable();
}
