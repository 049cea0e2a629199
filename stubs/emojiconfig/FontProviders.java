// Stand-in for EmojiCompat's DefaultEmojiCompatConfig: finds an installed emoji font provider.
package emojiconfig;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class FontProviders {
    private FontProviders() {
    }

    // The config for the first provider that answers the emoji font action, or null when none is installed.
    public static androidx.recyclerview.widget.v0_2 find(Context context) {
        List<ResolveInfo> providers = context.getPackageManager()
                .queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        if (providers.isEmpty()) {
            return null;
        }
        return new androidx.recyclerview.widget.v0_2(new font.FontRequestLoader(providers.get(0).providerInfo.authority));
    }
}
