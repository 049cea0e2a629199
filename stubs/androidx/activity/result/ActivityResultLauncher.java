// Stand-in for androidx.activity.result's ActivityResultLauncher.
package androidx.activity.result;

/**
 * Has no unregister or getContract, unlike androidx's launcher.
 */
public abstract class ActivityResultLauncher<I> {
    public void launch(I input) {
        launch(input, null);
    }

    public abstract void launch(I input, androidx.core.app.ActivityOptionsCompat options);
}
