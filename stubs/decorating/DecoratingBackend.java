// Stand-in for a DataTransport backend that adds the device's metadata to each event.
package decorating;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public final class DecoratingBackend implements backends.EventBackend {
    public events.EventRecord decorate(events.EventRecord event) {
        Map<String, String> metadata = new HashMap<>(event.metadata);
        metadata.put("sdk-version", String.valueOf(Build.VERSION.SDK_INT));
        metadata.put("model", Build.MODEL);
        return new events.EventRecord(event.name, event.payload, metadata);
    }
}
