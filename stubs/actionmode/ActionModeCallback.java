// Stand-in for AppCompat's ActionMode.Callback.
package actionmode;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Its methods take CompatActionMode, which has an empty body here, unlike AppCompat's ActionMode
 * with its title, menu and finish.
 */
public interface ActionModeCallback {
    boolean onCreateActionMode(CompatActionMode mode, Menu menu);

    boolean onPrepareActionMode(CompatActionMode mode, Menu menu);

    boolean onActionItemClicked(CompatActionMode mode, MenuItem item);

    void onDestroyActionMode(CompatActionMode mode);
}
