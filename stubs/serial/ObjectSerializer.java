// Stand-in for Sentry's JSON object serializer: writes plain values and maps through a JSON writer.
package serial;

import app.adapter.TaggedHolder;
import io.sentry.ILogger;

import java.io.IOException;
import java.util.Map;

public final class ObjectSerializer {
    public Object target;

    public void serialize(Object writer, ILogger logger, Object value) throws IOException {
        TaggedHolder out = (TaggedHolder) writer;
        if (value == null || value instanceof String) {
            out.valueString((String) value);
        } else if (value instanceof Boolean) {
            out.valueBoxedBoolean((Boolean) value);
        } else if (value instanceof Number) {
            out.valueNumber((Number) value);
        } else if (value instanceof Map) {
            out.beginObject();
            for (Map.Entry entry : ((Map<?, ?>) value).entrySet()) {
                out.name(String.valueOf(entry.getKey()));
                serialize(out, logger, entry.getValue());
            }
            out.endObject();
        } else {
            // Unlike Sentry's serializer, collections, arrays and dates end up as toString here,
            // and nesting has no depth or cycle limit.
            out.valueString(value.toString());
        }
    }
}
