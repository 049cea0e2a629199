// Stand-in for EmojiCompat's FontRequest config (filed here by its short name): its metadata loader.
package androidx.recyclerview.widget;

public final class v0_2 {
    public final Object b;

    public v0_2(Object loader) {
        this.b = loader;
    }
}
