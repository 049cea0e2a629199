/*
 * Builds requests and Retrofit clients for the platform. Retrofit instances are cached by server
 * URL, cache use and whether a context was given, so repeated calls share one instance and a
 * changed serverUrl yields a new one. TWXCallback turns Retrofit's two outcomes into
 * TWXRetroCallback calls.
 */
package com.allalin.articlelibrary.data.retrofit.base

import android.content.Context
import com.allalin.articlelibrary.data.retrofit.TWXDistributionPlatformApi
import com.allalin.articlelibrary.data.retrofit.TWXSearchApi
import com.allalin.articlelibrary.data.userSettings.TWXReaderSettings
import com.allalin.articlelibrary.kits.TWXDeviceKit
import com.allalin.articlelibrary.kits.TWXHttpKit
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale

// Base of the calls to the distribution platform, whose address is TWXReaderSettings.serverUrl.
open class TWXRetrofitBase {

    // Hands a 2xx answer to the callback and anything else as a failure with the error body.
    open class TWXCallback<T>(private val callback: TWXRetroCallback<T>) : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            // isSuccessful means a code in 200..299; a 204 passes a null body to onResponse.
            if (response.isSuccessful) {
                callback.onResponse(response.code(), response.body())
            } else {
                // Reading the error body as a string consumes it; when there is no error body, the
                // HTTP status message is used.
                callback.onFailure(Throwable(response.errorBody()?.string() ?: response.message()))
            }
        }

        /**
         * I/O and parsing failures arrive here and go straight to the caller.
         */
        override fun onFailure(call: Call<T>, t: Throwable) = callback.onFailure(t)
    }

    companion object {
        private val retrofits = HashMap<String, Retrofit>()

        /**
         * serverUrl is joined without a separator, so it must end in a slash for api/<key>/ to
         * form a path.
         */
        fun getApi(appKey: String): String = TWXReaderSettings.serverUrl + "api/$appKey/"

        fun getNewAnalyticsApi(): String = TWXReaderSettings.serverUrl + "analytics/"

        // Sent with every call; the same on every call, and never null.
        fun getBaseValues(ctx: Context?): HashMap<String, String> = hashMapOf(
            "platform" to "android",
            "app_id" to TWXReaderSettings.applicationId(),
            "device_id" to (ctx?.let { TWXDeviceKit.getUUID(it) } ?: ""),
            "language" to Locale.getDefault().language,
        )

        /**
         * toHttpUrl throws IllegalArgumentException on a malformed url; each param is encoded and
         * appended, and a null map adds none.
         */
        fun getRequest(url: String, params: Map<String, String>?): Request {
            val builder = url.toHttpUrl().newBuilder()
            params?.forEach { (key, value) -> builder.addQueryParameter(key, value) }
            return Request.Builder().url(builder.build()).build()
        }

        /**
         * Reuses getRequest to put the params in the query string, then posts json with a UTF-8
         * JSON media type.
         */
        fun postRequest(ctx: Context?, url: String, params: Map<String, String>?, json: String): Request =
            Request.Builder().url(getRequest(url, params).url)
                .post(json.toRequestBody("application/json; charset=utf-8".toMediaType())).build()

        // The data is already gzip-compressed (TWXNewAnalyticsService.compressStringToGzip).
        fun postRequestGzip(url: String, data: ByteArray): Request =
            Request.Builder().url(url).header("Content-Encoding", "gzip")
                .post(data.toRequestBody("application/octet-stream".toMediaType())).build()

        /**
         * Synchronized on the map, so concurrent first calls build one instance per key; for
         * example, a cached client with a context uses the key "<serverUrl> true true".
         */
        private fun retrofit(ctx: Context?, useCache: Boolean): Retrofit = synchronized(retrofits) {
            retrofits.getOrPut("${TWXReaderSettings.serverUrl} $useCache ${ctx != null}") {
                Retrofit.Builder().baseUrl(TWXReaderSettings.serverUrl)
                    .client(TWXHttpKit.getOkHttpClient(ctx, useCache, true))
                    .addConverterFactory(GsonConverterFactory.create()).build()
            }
        }

        /**
         * create runs on each call and returns a new proxy over the cached Retrofit instance.
         */
        fun getDistributionApi(ctx: Context?, appKey: String?, useCache: Boolean): TWXDistributionPlatformApi? =
            retrofit(ctx, useCache).create(TWXDistributionPlatformApi::class.java)

        // Cached, so an unchanged search database answers 304.
        fun getSearchBufferedApi(ctx: Context?): TWXSearchApi = retrofit(ctx, true).create(TWXSearchApi::class.java)

        /**
         * Uses the client built with useCache false, under its own cache key.
         */
        fun getSearchApi(ctx: Context?): TWXSearchApi = retrofit(ctx, false).create(TWXSearchApi::class.java)
    }
}
