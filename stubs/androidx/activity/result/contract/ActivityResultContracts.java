// Stand-in for androidx.activity.result's ActivityResultContracts.
package androidx.activity.result.contract;

import android.content.Context;
import android.content.Intent;

public final class ActivityResultContracts {
    public static final class StartActivityForResult extends ActivityResultContract<Intent, d.a_2> {
        @Override
        public Intent createIntent(Context context, Intent input) {
            return input;
        }

        @Override
        public d.a_2 parseResult(int resultCode, Intent intent) {
            return new d.a_2(resultCode, intent);
        }
    }
}
