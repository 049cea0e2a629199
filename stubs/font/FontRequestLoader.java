// Stand-in for EmojiCompat's FontRequest loader: the device font provider is not rebuilt, so a load reports no font.
package font;

import java.util.concurrent.ThreadPoolExecutor;

public final class FontRequestLoader implements FontLoader {
    public final Object lock = new Object();
    public ThreadPoolExecutor executor;
    private final String authority;

    public FontRequestLoader(String authority) {
        this.authority = authority;
    }

    @Override
    public void load(LoadListener listener) {
        ThreadPoolExecutor current;
        synchronized (lock) {
            current = executor;
        }
        current.execute(() -> listener.callback.onFailed(new IllegalStateException("No emoji font from " + authority)));
    }
}
