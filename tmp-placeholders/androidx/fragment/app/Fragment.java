// TEMPORARY placeholder until issue 10 merge.
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}
