/*
 * Files a problem report through the distribution platform, attaching the user's title,
 * description and reply email plus the current log text. The recipient and app key come from the
 * project when it has them. The subject is the translated report subject with the full app name in
 * brackets before it, for example "[Reader] Problem". The Retrofit call is enqueued, so the result
 * reaches the callback asynchronously.
 */
package com.allalin.articlelibrary.data.retrofit.calls;

import android.content.Context;

import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.retrofit.TWXDistributionPlatformApi;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetroCallback;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetrofitBase;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.data.userSettings.TWXReaderSettings;
import com.allalin.articlelibrary.kits.TWXTranslationKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;
import com.allalin.articlelibrary.util.categories.TWXString;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;

/**
 * Without a project, the report goes to the default support address
 * and uses the application id as app key.
 */
public final class ReportProblemCalls extends TWXRetrofitBase {
    public static final ReportProblemCalls INSTANCE = new ReportProblemCalls();

    private ReportProblemCalls() {
    }

    public final void reportAProblem(Context context, TWXProject project, String title, String description, String email, TWXRetroCallback<Void> callback) {
        // There is no try block, so a null context throws to the caller instead of going to the
        // callback.
        Intrinsics.checkNotNull(context);
        String emailSubject = TWXTranslationKit.INSTANCE.translate(context, R.string.report_a_problem_email_subject);
        String recipientEmail = "supportlog@support.example";
        String appKey;

        if (project != null && project.getSupportEmail() != null) {
            recipientEmail = project.getSupportEmail();
        }

        if (project != null && project.getId() != null) {
            appKey = project.getId();
        } else {
            appKey = TWXReaderSettings.INSTANCE.applicationId();
        }

        Companion companion = TWXRetrofitBase.Companion;
        // A mutable copy is used so app_key can be added without changing the base values map.
        Map<String, String> data = MapsKt.toMutableMap(companion.getBaseValues(context));
        // An empty app key is left out of the form data but is still passed to getDistributionApi.
        if (appKey.length() > 0) {
            data.put("app_key", appKey);
        }

        TWXDistributionPlatformApi api = companion.getDistributionApi(context, appKey, true);
        Intrinsics.checkNotNull(api);
        // Null title, description or log text pass through safeEmptyString, email is passed as
        // given, and the literal "1" fills the sixth parameter.
        Call<Void> call = api.reportAProblem(
                data,
                recipientEmail,
                TWXString.INSTANCE.safeEmptyString(title),
                TWXString.INSTANCE.safeEmptyString(description),
                TWXString.INSTANCE.safeEmptyString(TWXLogger.INSTANCE.getLogText()),
                "1",
                email,
                "[" + TWXReaderSettings.INSTANCE.fullAppName(context) + "] " + emailSubject
        );
        if (call != null) {
            call.enqueue(new TWXCallback<>(callback));
        }
    }
}
