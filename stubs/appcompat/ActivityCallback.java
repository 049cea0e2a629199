// Stand-in for AppCompatCallback.
package appcompat;

public interface ActivityCallback {
    void onSupportActionModeFinished(actionmode.CompatActionMode mode);
}
