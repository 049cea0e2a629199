// Stand-in for emoji2's EmojiEditableFactory: the one factory all emoji edit texts share.
package androidx.emoji2.viewsintegration;

import android.text.Editable;

public final class EmojiEditableFactory extends Editable.Factory {
    public static volatile EmojiEditableFactory instance;
    public static final Object lock = new Object();
    public static Class<?> watcherClass;
}
