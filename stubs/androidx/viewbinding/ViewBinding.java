// Stand-in for androidx.viewbinding's ViewBinding.
package androidx.viewbinding;

public interface ViewBinding {
    android.view.View getRoot();
}
