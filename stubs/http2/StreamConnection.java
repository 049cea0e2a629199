// Stand-in for OkHttp's Http2Connection: writes frames through OkHttp's own Http2Writer; close shuts the writer.
package http2;

import java.io.IOException;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Writer;

public final class StreamConnection {
    public final Http2Writer writer;
    public IOException closeCause;

    public StreamConnection(okio.BufferedSink sink) {
        writer = new Http2Writer(sink, true);
    }

    public void close(ErrorCode connectionCode, ErrorCode streamCode, IOException cause) {
        closeCause = cause;
        try {
            writer.close();
        } catch (IOException ignored) {
            // Already failing: the cause is kept above.
        }
    }
}
