// Stand-in for Sentry's PersistingScopeObserver under its short name: keeps each stored value by file name.
package io.sentry.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class g_2 {
    public final Map<String, Object> stored = new ConcurrentHashMap<>();

    // store(value, fileName)
    public void m(Object value, String fileName) {
        stored.put(fileName, value);
    }
}
