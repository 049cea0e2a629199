// Stand-in for EmojiCompat's MetadataRepoLoader.
package font;

public interface FontLoader {
    void load(LoadListener listener);
}
