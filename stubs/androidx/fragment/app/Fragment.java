// Stand-in for androidx.fragment's Fragment: Android's own fragment, hosted through the activity's FragmentManager.
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
    public final android.content.Context requireContext() {
        if (getContext() == null) throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        return getContext();
    }
}
