// Stand-in for androidx.activity.result's ActivityResultLauncher under its short name (not generic).
package d;

public abstract class c_2 {
    // launch(input, options)
    public abstract void a(Object input, androidx.core.app.ActivityOptionsCompat options);
}
