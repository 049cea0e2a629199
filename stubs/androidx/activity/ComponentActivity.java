// Stand-in for androidx.activity's ComponentActivity: activity results through registerForActivityResult.
package androidx.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public class ComponentActivity extends Activity implements LifecycleOwner {
    private static final int FIRST_REQUEST = 0x10000;
    private final SparseArray<Registration<?, ?>> registrations = new SparseArray<>();
    /**
     * This Lifecycle has no body, so it tracks no state, unlike the library's, which follows the
     * activity from created to destroyed.
     */
    private final Lifecycle lifecycle = new Lifecycle() {
    };

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /**
     * Registers at any time; the library throws IllegalStateException when registration comes once
     * the activity is started.
     */
    public <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract,
                                                                      ActivityResultCallback<? super O> callback) {
        int requestCode = FIRST_REQUEST + registrations.size();
        Registration<I, O> registration = new Registration<>(contract, callback);
        registrations.put(requestCode, registration);
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input, androidx.core.app.ActivityOptionsCompat options) {
                startActivityForResult(contract.createIntent(ComponentActivity.this, input), requestCode,
                        options == null ? null : options.toBundle());
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Registration<?, ?> registration = registrations.get(requestCode);
        if (registration == null) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            registration.deliver(resultCode, data);
        }
    }

    private static final class Registration<I, O> {
        private final ActivityResultContract<I, O> contract;
        private final ActivityResultCallback<? super O> callback;

        Registration(ActivityResultContract<I, O> contract, ActivityResultCallback<? super O> callback) {
            this.contract = contract;
            this.callback = callback;
        }

        void deliver(int resultCode, Intent data) {
            callback.onActivityResult(contract.parseResult(resultCode, data));
        }
    }
}
