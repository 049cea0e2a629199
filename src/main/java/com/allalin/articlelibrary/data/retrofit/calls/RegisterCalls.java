/*
 * Registers the device with the distribution platform through Retrofit calls that are enqueued
 * asynchronously. Each method builds its request from the base values and wraps the caller's
 * callback in an anonymous TWXCallback subclass. Success is decided by the body's result field,
 * not the HTTP status: only a result equal to "ok", ignoring case, reaches super.onResponse.
 * Everything else becomes super.onFailure with a RuntimeException. The push-token path also stores
 * the token in TWXPreferences once the platform accepts it.
 */
package com.allalin.articlelibrary.data.retrofit.calls;

import android.content.Context;

import com.allalin.articlelibrary.data.retrofit.TWXDistributionPlatformApi;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetroCallback;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetrofitBase;
import com.allalin.articlelibrary.data.retrofit.model.RegisterModel;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.data.userSettings.TWXPreferences;
import com.allalin.articlelibrary.data.userSettings.TWXReaderSettings;
import com.allalin.articlelibrary.kits.core.TWXLogger;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Response;

public final class RegisterCalls extends TWXRetrofitBase {
    public static final RegisterCalls INSTANCE = new RegisterCalls();

    private RegisterCalls() {
    }

    /**
     * Register push notification token api call
     */
    public final void register(Context context, String appKey, final String token, TWXRetroCallback<RegisterModel> callback) {
        // The application id fills both bundle-identifier parameters of registerPushToken.
        String bundleIdentifier = TWXReaderSettings.INSTANCE.applicationId();
        Companion companion = TWXRetrofitBase.Companion;
        // There is no try block here. A null appKey or api throws straight to the caller and never
        // reaches the callback.
        Intrinsics.checkNotNull(appKey);
        TWXDistributionPlatformApi api = companion.getDistributionApi(context, appKey, true);
        Intrinsics.checkNotNull(api);
        Call<RegisterModel> call = api.registerPushToken(
                    companion.getBaseValues(context),
                    token,
                    bundleIdentifier,
                    bundleIdentifier
            );
        if (call != null) {
            call.enqueue(new TWXCallback<RegisterModel>(callback) {
                @Override
                public void onResponse(Call<RegisterModel> call, Response<RegisterModel> response) {
                    RegisterModel model = response.body();
                    // StringsKt.equals with true ignores case and accepts a null result. So "OK"
                    // counts as success, while a missing result falls through to the failure
                    // branches.
                    if (model != null && StringsKt.equals(model.getResult(), "ok", true)) {
                        Intrinsics.checkNotNull(context);
                        // The token is stored only after the platform confirms it, so a rejected
                        // registration does not overwrite the stored token.
                        TWXPreferences.INSTANCE.setPushNotificationToken(token, context);
                        TWXLogger.INSTANCE.info("Register succeeded: " + token);
                        super.onResponse(call, response);
                        return;
                    }

                    if (model != null) {
                        TWXLogger.INSTANCE.error(model.getError());
                        String error = model.getError();
                        // If getError() returns null, this exception has no message.
                        super.onFailure(call, new RuntimeException(error));
                    } else {
                        // No body (an error status or an empty answer) is a failure too.
                        super.onFailure(call, new RuntimeException(response.message()));
                    }
                }
            });
        }
    }

    /**
     * Register test device http call
     */
    public final void registerTestDevice(Context context, final TWXProject project, TWXRetroCallback<RegisterModel> callback) {
        Companion companion = TWXRetrofitBase.Companion;
        // The project id serves as the app key that picks the api.
        TWXDistributionPlatformApi api = companion.getDistributionApi(context, project.getId(), true);
        Intrinsics.checkNotNull(api);
        Call<RegisterModel> call
                = api.registerTestDevice(companion.getBaseValues(context), project.getId());

        if (call != null) {
            call.enqueue(new TWXCallback<RegisterModel>(callback) {
                @Override
                public void onResponse(Call<RegisterModel> call, Response<RegisterModel> response) {
                    RegisterModel model = response.body();
                    // The acceptance rule is the same as in register, but nothing is stored on
                    // success.
                    if (model == null || !StringsKt.equals(model.getResult(), "ok", true)) {
                        // No body (an error status or an empty answer) fails with the status message.
                        String error = model != null ? model.getError() : response.message();
                        TWXLogger.INSTANCE.error(error);
                        super.onFailure(call, new RuntimeException(error));
                        return;
                    }
                    super.onResponse(call, response);
                }
            });
        }
    }
}
