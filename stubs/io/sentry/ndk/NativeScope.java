// Stand-in for Sentry's native scope: no native library is loaded, so tags are kept here.
package io.sentry.ndk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NativeScope {
    public static final Map<String, String> TAGS = new ConcurrentHashMap<>();

    private NativeScope() {
    }

    public static void nativeSetTag(String key, String value) {
        TAGS.put(key, value);
    }
}
