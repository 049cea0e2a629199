package app.constraint;

/**
 * A widget of a constraint layout. Behaviors per axis: 1 fixed, 2 wrap content, 3 match
 * constraint; a match-constraint default of 4 means the size follows the dimension ratio.
 */
public class LayoutWidget {
    public final int[] dimensionBehaviors = {1, 1};
    public final int[] matchConstraintDefaults = new int[2];
    public float dimensionRatio;
    public boolean hasBaseline;
    public int minWidth;
    public int minHeight;
    private int width;
    private int height;
    private int baselineDistance;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** A width below the minimum is raised to it. */
    public void setWidth(int width) {
        this.width = Math.max(width, minWidth);
    }

    public void setHeight(int height) {
        this.height = Math.max(height, minHeight);
    }

    public void setBaselineDistance(int baselineDistance) {
        this.baselineDistance = baselineDistance;
    }
}
