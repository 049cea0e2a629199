// Stand-in for okio's RealBufferedSink under its short name: wraps the real sink.
package nc;

import java.io.IOException;

import okio.BufferedSink;

public final class y_2 {
    private final BufferedSink sink;
    // The sink's own buffer.
    public final h b;

    public y_2(BufferedSink sink) {
        this.sink = sink;
        this.b = new h(sink.getBuffer());
    }

    // emitCompleteSegments
    public void e() throws IOException {
        sink.emitCompleteSegments();
    }

    public void flush() throws IOException {
        sink.flush();
    }

    public void close() throws IOException {
        sink.close();
    }
}
