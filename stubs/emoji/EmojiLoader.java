// Stand-in for EmojiCompat's default config loader: the context it looks up a font provider with.
package emoji;

import android.content.Context;

public final class EmojiLoader {
    public final Context source;

    public EmojiLoader(Context source) {
        this.source = source;
    }
}
