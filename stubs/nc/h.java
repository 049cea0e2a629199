// Stand-in for okio's Buffer under its short name: wraps the real buffer.
package nc;

public final class h {
    final okio.Buffer buffer;

    h(okio.Buffer buffer) {
        this.buffer = buffer;
    }
}
