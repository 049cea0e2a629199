/*
 * Retrofit interface to the distribution platform: form-encoded POSTs for purchases, push tokens,
 * test devices and problem reports, and GETs for download URLs, project data and a project's
 * resources. Each call joins a shared map of base fields or queries with its own, and returns a
 * Call that the caller enqueues or executes.
 */
package com.allalin.articlelibrary.data.retrofit

import com.allalin.articlelibrary.data.retrofit.model.ProjectModel
import com.allalin.articlelibrary.data.retrofit.model.RegisterModel
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Streaming

// The distribution platform's calls.
interface TWXDistributionPlatformApi {
    /**
     * All purchases travel as one string field, sent next to the app key and the project id.
     */
    @FormUrlEncoded
    @POST("purchase")
    fun purchase(
        @FieldMap base: Map<String, String>, @Field("purchases") purchases: String,
        @Field("app_key") appKey: String, @Field("project_id") projectId: String,
    ): Call<Void>

    @FormUrlEncoded
    @POST("register-push-token")
    fun registerPushToken(
        @FieldMap base: Map<String, String>, @Field("token") token: String,
        @Field("bundle_id") bundleId: String, @Field("bundle_identifier") bundleIdentifier: String,
    ): Call<RegisterModel>

    @FormUrlEncoded
    @POST("register-test-device")
    fun registerTestDevice(@FieldMap base: Map<String, String>, @Field("app_key") appKey: String): Call<RegisterModel>

    @FormUrlEncoded
    @POST("report-problem")
    fun reportAProblem(
        @FieldMap data: Map<String, String>, @Field("recipient") recipient: String, @Field("title") title: String,
        @Field("description") description: String, @Field("log") log: String, @Field("attach_log") attachLog: String,
        @Field("email") email: String?, @Field("subject") subject: String,
    ): Call<Void>

    @GET("download-url/{projectId}/{itemId}")
    fun downloadUrl(
        @Path("projectId") projectId: String?, @Path("itemId") itemId: String?, @QueryMap base: Map<String, String>,
    ): Call<ResponseBody>

    @Streaming
    @GET("resources/{projectId}")
    fun resources(@Path("projectId") projectId: String, @QueryMap params: Map<String, String?>): Call<ResponseBody>

    @GET("project/{projectId}")
    fun project(@Path("projectId") projectId: String, @QueryMap base: Map<String, String>): Call<ProjectModel>
}
