// Stand-in for Sentry replay's ViewHierarchyNode under its short name: a view's bounds and children.
package io.sentry.android.replay.viewhierarchy;

import android.graphics.Rect;

import java.util.List;

public final class f_2 {
    public final Rect bounds;
    public final boolean masked;
    public final List<f_2> children;

    public f_2(Rect bounds, boolean masked, List<f_2> children) {
        this.bounds = bounds;
        this.masked = masked;
        this.children = children;
    }

    // traverse: this node, then its children depth first
    public void a(capture.NodeVisitor visitor) {
        visitor.visit(this);
        for (f_2 child : children) {
            child.a(visitor);
        }
    }
}
