// Stand-in for okio's BufferedSource under its short name: wraps the real source.
package nc;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

import okio.BufferedSource;

public final class j_2 implements Closeable {
    private final BufferedSource source;

    public j_2(BufferedSource source) {
        this.source = source;
    }

    // read into the sink's buffer; -1 at the end
    public long Z(h sink, long byteCount) throws IOException {
        return source.read(sink.buffer, byteCount);
    }

    // inputStream
    public InputStream r0() {
        return source.inputStream();
    }

    @Override
    public void close() throws IOException {
        source.close();
    }
}
