// Stand-in for a small option holder (emoji span factory, billing subscription update params).
package support;

public final class OptionSet {
    public final int mode;

    public OptionSet(int mode) {
        this.mode = mode;
    }
}
