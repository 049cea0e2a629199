// Stand-in for OkHttp's Http2Connection: writes frames through OkHttp's own Http2Writer; close shuts the writer.
package http2;

import java.io.IOException;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Writer;

public final class StreamConnection {
    public static final class Writer {
        private final Http2Writer writer;

        Writer(Http2Writer writer) {
            this.writer = writer;
        }

        // rstStream
        public void writeReset(int streamId, ErrorCode error) throws IOException {
            writer.rstStream(streamId, error);
        }
    }

    public final Writer writer;
    private final Http2Writer http2Writer;
    public IOException closeCause;

    public StreamConnection(okio.BufferedSink sink) {
        http2Writer = new Http2Writer(sink, true);
        writer = new Writer(http2Writer);
    }

    public void close(ErrorCode connectionCode, ErrorCode streamCode, IOException cause) {
        closeCause = cause;
        try {
            http2Writer.close();
        } catch (IOException ignored) {
            // Already failing: the cause is kept above.
        }
    }
}
