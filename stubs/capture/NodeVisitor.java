// Stand-in for Sentry replay's masking visitor: collects each node and paints over masked ones.
package capture;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

public final class NodeVisitor {
    private final io.sentry.android.replay.u_2 recorder;
    private final ArrayList nodes;
    private final Canvas canvas;
    private final Paint paint = new Paint();

    public NodeVisitor(io.sentry.android.replay.u_2 recorder, ArrayList nodes, Canvas canvas) {
        this.recorder = recorder;
        this.nodes = nodes;
        this.canvas = canvas;
        paint.setColor(Color.BLACK);
    }

    public void visit(io.sentry.android.replay.viewhierarchy.f_2 node) {
        nodes.add(node);
        if (node.masked) {
            canvas.drawRect(node.bounds, paint);
        }
    }
}
