// Stand-in for emoji2's EmojiProcessor: its EmojiProcessCallback.
package androidx.emoji2.text;

public final class EmojiProcessor {
    private EmojiProcessor() {
    }

    /**
     * Generic in emoji2, with getResult returning the type parameter.
     */
    public interface EmojiProcessCallback {
        boolean handleEmoji(CharSequence text, int start, int end, TypefaceEmojiRasterizer glyph);

        Object getResult();
    }
}
