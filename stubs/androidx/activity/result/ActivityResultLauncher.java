// Stand-in for androidx.activity.result's ActivityResultLauncher.
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> extends d.c_2 {
    public void launch(I input) {
        a(input, null);
    }
}
