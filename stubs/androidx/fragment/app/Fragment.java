// Stand-in for androidx.fragment's Fragment: Android's own fragment, hosted through the activity's FragmentManager.
package androidx.fragment.app;

import android.content.Intent;
import android.util.SparseArray;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

/**
 * androidx's Fragment does not extend the platform Fragment.
 */
public class Fragment extends android.app.Fragment {
    private final SparseArray<ActivityResultCallback<Object>> callbacks = new SparseArray<>();
    private final SparseArray<ActivityResultContract<?, ?>> contracts = new SparseArray<>();

    public final android.content.Context requireContext() {
        if (getContext() == null) throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        return getContext();
    }

    // Results of the screens the fragment starts reach the callback (request codes of 16 bits).
    @SuppressWarnings("unchecked")
    public <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract, ActivityResultCallback<? super O> callback) {
        // Codes run 0x100, 0x101 and on in order of registration; androidx routes launches through
        // the activity's ActivityResultRegistry instead.
        int requestCode = 0x100 + callbacks.size();
        callbacks.put(requestCode, (ActivityResultCallback<Object>) callback);
        contracts.put(requestCode, contract);
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input, androidx.core.app.ActivityOptionsCompat options) {
                startActivityForResult(contract.createIntent(getActivity(), input), requestCode, options == null ? null : options.toBundle());
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityResultCallback<Object> callback = callbacks.get(requestCode);
        if (callback != null) callback.onActivityResult(contracts.get(requestCode).parseResult(resultCode, data));
    }
}
