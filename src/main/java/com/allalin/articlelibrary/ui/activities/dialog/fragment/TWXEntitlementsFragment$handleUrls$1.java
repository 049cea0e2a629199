package com.allalin.articlelibrary.ui.activities.dialog.fragment;

import android.app.Activity;
import android.net.Uri;

import com.allalin.articlelibrary.data.purchase.TaskRunnable;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.ui.activities.base.TWXBaseActivity;
import com.allalin.articlelibrary.util.analytics.TWXNewAnalyticsService;

// A page of the entitlement sign-in, looked at off the main thread: one that carries a token signs
// the reader in (the project keeps the token), and the dialog closes with RESULT_OK.
public final class TWXEntitlementsFragment$handleUrls$1 {
    private TWXEntitlementsFragment$handleUrls$1() {
    }

    public static void handleUrl(TWXEntitlementsFragment fragment, String url, TWXDatabase database) {
        String token = Uri.parse(url).getQueryParameter("token");
        Activity host = fragment.getActivity();
        TWXProject project = host == null ? null : ((TWXBaseActivity) host).getProject();
        if (token == null || token.isEmpty() || project == null) {
            return;
        }
        new TaskRunnable(project, token, database, 2).run();
        TWXNewAnalyticsService analytics = TWXNewAnalyticsService.Companion.getInstance(host);
        if (analytics != null) {
            analytics.trackEntitlementLogin(project);
        }
        host.runOnUiThread(() -> {
            host.setResult(Activity.RESULT_OK);
            host.finish();
        });
    }
}
