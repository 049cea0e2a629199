// Stand-in for emoji2's EmojiEditableFactory: the one factory all emoji edit texts share.
package emojitext;

import android.text.Editable;

public final class EditableFactory extends Editable.Factory {
    public static volatile EditableFactory instance;
    public static final Object lock = new Object();
    public static Class<?> watcherClass;
}
