/*
 * Drives TaskHandler's constraint-layout steps on bare LayoutWidget and WidgetContainer objects.
 * The steps are setting a root's size and pass before layout, gathering children that use
 * behaviour 3 on either axis, and measuring a single widget.
 */
package app.constraint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.layout.WidgetMeasurer;
import app.upload.TaskHandler;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;

public class ConstraintMeasureTest {
    private static LayoutWidget widget(int horizontal, int vertical) {
        LayoutWidget widget = new LayoutWidget();
        widget.dimensionBehaviors[0] = horizontal;
        widget.dimensionBehaviors[1] = vertical;
        return widget;
    }

    @Test
    public void dimensionsIgnoreMinimumsWhileSetThenLayoutRuns() {
        WidgetContainer root = new WidgetContainer();
        root.dependencyGraph.dirty = true;
        root.minWidth = 100;
        root.minHeight = -5;
        // Width 40 is applied despite a minimum of 100, which is back in place afterwards. The
        // negative minimum height ends as 0, pass 3 is stored, and the graph is no longer dirty.
        new TaskHandler(root).applyDimensions(root, 3, 40, 30);
        assertEquals(40, root.getWidth());
        assertEquals(30, root.getHeight());
        assertEquals(100, root.minWidth);
        assertEquals(0, root.minHeight);
        assertEquals(3, root.pass);
        assertFalse(root.dependencyGraph.dirty);
    }

    @Test
    public void matchConstraintChildrenAreCollectedAfresh() {
        WidgetContainer root = new WidgetContainer();
        TaskHandler helper = new TaskHandler(root);
        ((ArrayList) helper.primary).add(widget(3, 3));
        LayoutWidget horizontal = widget(3, 1);
        LayoutWidget vertical = widget(2, 3);
        root.children.addAll(Arrays.asList(widget(1, 2), horizontal, vertical));
        // Keeps only children with behaviour 3 on at least one axis, in child order, and marks the
        // dependency graph dirty.
        helper.collectMatchConstraints(root);
        assertEquals(Arrays.asList(horizontal, vertical), helper.primary);
        assertTrue(root.dependencyGraph.dirty);
    }

    @Test
    public void ratioAxisIsMeasuredAsFixed() {
        TaskHandler helper = new TaskHandler(new WidgetContainer());
        LayoutWidget widget = widget(3, 3);
        widget.setWidth(80);
        widget.setHeight(20);
        widget.dimensionRatio = 1.5f;
        widget.matchConstraintDefaults[0] = 4;
        // With ratio 1.5 and the horizontal default set to 4, measuring returns true, keeps the
        // width at 80, leaves the height at 0 and records strategy 0.
        assertTrue(helper.measure(2, widget, new WidgetMeasurer()));
        assertEquals(80, widget.getWidth());
        assertEquals(0, widget.getHeight());
        assertEquals(0, ((app.measure.MeasureResult) helper.secondary).measureStrategy);

        LayoutWidget fixed = widget(1, 2);
        fixed.setWidth(10);
        fixed.setHeight(12);
        // A widget with behaviours 1 and 2 returns false and keeps its height of 12.
        assertFalse(helper.measure(1, fixed, new WidgetMeasurer()));
        assertEquals(12, fixed.getHeight());
    }
}
