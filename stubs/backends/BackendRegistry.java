// Stand-in for DataTransport's BackendRegistry: backends by name.
package backends;

import java.util.Map;

public final class BackendRegistry {
    private final Map<String, EventBackend> backends;

    public BackendRegistry(Map<String, EventBackend> backends) {
        this.backends = backends;
    }

    public EventBackend get(String name) {
        return backends.get(name);
    }
}
