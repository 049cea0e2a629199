// Stand-in for AppCompat's ActionMode (type only).
package actionmode;

public class CompatActionMode {
}
