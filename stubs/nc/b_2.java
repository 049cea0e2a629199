// Stand-in for okio's OutputStreamSink under its short name: the real sink of the stream.
package nc;

import java.io.OutputStream;

import okio.Okio;
import okio.Sink;

public final class b_2 {
    private final Sink sink;

    public b_2(OutputStream out, int kind, g0_2 timeout) {
        this.sink = Okio.sink(out);
    }

    public Sink sink() {
        return sink;
    }
}
