// Stand-in for EmojiCompat's loader callback wrapper: the callback and the executor it was loaded on.
package font;

import java.util.concurrent.ThreadPoolExecutor;

public final class LoadListener {
    public final emojiconfig.LoadCallback callback;
    public final ThreadPoolExecutor executor;

    public LoadListener(emojiconfig.LoadCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }
}
