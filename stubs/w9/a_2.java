// Stand-in for okio's Okio.buffer(Sink) under its short name.
package w9;

import nc.b_2;
import nc.y_2;

public final class a_2 {
    private a_2() {
    }

    public static y_2 a(b_2 sink) {
        return new y_2(okio.Okio.buffer(sink.sink()));
    }
}
