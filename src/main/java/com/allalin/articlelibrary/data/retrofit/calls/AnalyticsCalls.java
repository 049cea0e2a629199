/*
 * Submits analytics to the backend through plain OkHttp calls, and each public entry point starts
 * a new thread so the caller does not block. The JSON path builds a body from the base values plus
 * the analytics payload, application id and device UUID, printed with an indent of 4. The byte
 * path posts an already built payload through postRequestGzip to a separate endpoint. Both send
 * synchronously inside their worker thread and report to the given callback: onResponse with the
 * status code on a 2xx, otherwise onFailure with the server's "error" text, the HTTP message or
 * the thrown exception.
 */
package com.allalin.articlelibrary.data.retrofit.calls;

import android.content.Context;

import com.allalin.articlelibrary.data.purchase.TaskRunnable;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetroCallback;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetrofitBase;
import com.allalin.articlelibrary.data.userSettings.TWXReaderSettings;
import com.allalin.articlelibrary.kits.TWXDeviceKit;
import com.allalin.articlelibrary.kits.TWXHttpKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class AnalyticsCalls extends TWXRetrofitBase {

    public static final AnalyticsCalls INSTANCE = new AnalyticsCalls();

    private AnalyticsCalls() {
    }

    /**
     * A new thread is started for each call, so the callback methods run on that worker thread.
     * Any UI work inside them must be posted to the main thread.
     */
    public final void analyticsCall(Context context, String appKey, JSONObject analyticsData, TWXRetroCallback<Object> callback) {
        new Thread(() -> sendAnalytics(appKey, context, analyticsData, callback)).start();
    }

    /**
     * Sends the analytics data synchronously on the calling thread.
     */
    private static final void sendAnalytics(String appKey, Context context, JSONObject analyticsData, TWXRetroCallback<Object> callback) {
        try {
            Companion companion = TWXRetrofitBase.Companion;
            // A null appKey or context throws NullPointerException. The catch below turns that
            // into onFailure instead of a crash.
            Intrinsics.checkNotNull(appKey);
            String url = companion.getApi(appKey) + "analytics-submit";
            // The base values are copied into a new JSONObject, so the puts below do not change
            // the map that was passed in.
            JSONObject input = new JSONObject(companion.getBaseValues(context));
            input.put("analyticsData", analyticsData);
            input.put("appKey", TWXReaderSettings.INSTANCE.applicationId());
            TWXDeviceKit deviceKit = TWXDeviceKit.INSTANCE;
            Intrinsics.checkNotNull(context);
            input.put("uuid", deviceKit.getUUID(context));
            // execute() blocks until the response arrives, which is why this method runs only on
            // the worker thread. The client flags here are (true, true), while the byte path uses
            // (false, true).
            Response result = TWXHttpKit.INSTANCE.getOkHttpClient(context, true, true).newCall(companion.postRequest(context, url, null, input.toString(4))).execute();
            int code = result.code();
            String message = result.message();
            ResponseBody body = result.body();
            if (result.isSuccessful()) {
                // Success hands back a fresh Object as a placeholder. Only the status code carries
                // information.
                callback.onResponse(code, new Object());
            } else if (body != null) {
                // If the error body is not valid JSON, JSONException is thrown. It is reported
                // through the catch with that exception instead of the HTTP message.
                JSONObject json = new JSONObject(body.string());
                if (json.has("error")) {
                    TWXLogger.INSTANCE.error(json.getString("error"));
                    callback.onFailure(new Throwable(json.getString("error")));
                } else {
                    TWXLogger.INSTANCE.error(message);
                    callback.onFailure(new Throwable(message));
                }
            }
            // The body is closed on both the success and the error path once it has been read.
            if (body != null) {
                body.close();
            }
        } catch (Exception e) {
            TWXLogger.INSTANCE.error("Failed to send analytics", e);
            callback.onFailure(e);
        }
    }

    /**
     * The work runs on a new thread through a TaskRunnable, built with the literal 1 and the same
     * context, payload and callback.
     */
    public final void newAnalyticsCall(final Context context, final byte[] data, final TWXRetroCallback<Object> callback) {
        new Thread(new TaskRunnable(1, context, data, callback)).start();
    }

    /**
     * This method blocks, so it must not run on the main thread. Unlike sendAnalytics it adds no
     * base values or device fields, and data is sent exactly as given.
     */
    public static final void sendNewAnalytics(Context context, byte[] data, TWXRetroCallback<Object> callback) {
        try {
            Companion companion = TWXRetrofitBase.Companion;
            String url = companion.getNewAnalyticsApi() + "submit";
            Intrinsics.checkNotNull(context);
            // Context is checked before it is used to get the client. The gzip request itself
            // takes only the URL and the bytes.
            Response result = TWXHttpKit.INSTANCE.getOkHttpClient(context, false, true).newCall(companion.postRequestGzip(url, data)).execute();
            int code = result.code();
            String message = result.message();
            ResponseBody body = result.body();
            if (result.isSuccessful()) {
                callback.onResponse(code, new Object());
            } else if (body != null) {
                // As in sendAnalytics, an error body that is not JSON ends in onFailure with the
                // parse exception.
                JSONObject json = new JSONObject(body.string());
                if (json.has("error")) {
                    TWXLogger.INSTANCE.error(json.getString("error"));
                    callback.onFailure(new Throwable(json.getString("error")));
                } else {
                    TWXLogger.INSTANCE.error(message);
                    callback.onFailure(new Throwable(message));
                }
            }
            if (body != null) {
                body.close();
            }
        } catch (Exception e) {
            TWXLogger.INSTANCE.error("Failed to send analytics", e);
            callback.onFailure(e);
        }
    }
}
