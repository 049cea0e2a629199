// Stand-in for EmojiCompat's MetadataRepoLoaderCallback.
package emojiconfig;

public interface LoadCallback {
    void onFailed(Throwable error);
}
