package app.layout;

import app.constraint.LayoutWidget;
import app.measure.MeasureResult;

/**
 * Measures a widget: a fixed or wrapped axis keeps its dimension, a match-constraint axis
 * measures 0 and leaves its size to the solver.
 */
public class WidgetMeasurer {
    public void measure(LayoutWidget widget, MeasureResult result) {
        boolean horizontalMatch = result.horizontalBehavior == 3;
        boolean verticalMatch = result.verticalBehavior == 3;
        result.measuredWidth = horizontalMatch ? 0 : result.horizontalDimension;
        result.measuredHeight = verticalMatch ? 0 : result.verticalDimension;
        result.measuredHasBaseline = false;
        result.measuredBaseline = 0;
        result.measuredNeedsSolverPass = horizontalMatch || verticalMatch;
    }
}
