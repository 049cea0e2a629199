/*
 * Carries one widget's measure pass: the caller sets the behaviors and dimensions, and
 * WidgetMeasurer.measure writes the measured fields back into it.
 */
package app.measure;

/** Input and output of measuring one widget. */
public final class MeasureResult {
    public int horizontalBehavior;
    public int verticalBehavior;
    public int horizontalDimension;
    public int verticalDimension;
    public int measuredWidth;
    public int measuredHeight;
    public int measuredBaseline;
    public int measureStrategy;
    public boolean measuredHasBaseline;
    public boolean measuredNeedsSolverPass;
}
