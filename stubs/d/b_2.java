// Stand-in for androidx.activity.result's ActivityResultCallback under its short name.
package d;

public interface b_2<O> {
    void a(O result);
}
