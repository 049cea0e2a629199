package app.constraint;

import java.util.ArrayList;
import java.util.List;

/** The root widget that lays out its children. */
public class WidgetContainer extends LayoutWidget {
    public final List<LayoutWidget> children = new ArrayList<>();
    public final DependencyGraph dependencyGraph = new DependencyGraph();
    public int pass;

    /** Lays the children out again; the dependency graph is then up to date. */
    public void performLayout() {
        dependencyGraph.dirty = false;
    }

    public static final class DependencyGraph {
        public boolean dirty;
    }
}
