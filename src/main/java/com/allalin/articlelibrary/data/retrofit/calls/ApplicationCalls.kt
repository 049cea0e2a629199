package com.allalin.articlelibrary.data.retrofit.calls

import android.content.Context
import com.allalin.articlelibrary.data.retrofit.base.TWXRetrofitBase
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.IOException

// Blocking calls for the downloads of content items and project resources.
object ApplicationCalls : TWXRetrofitBase() {
    // The answer holds {"url": ...}, where the item's file can be fetched.
    @Throws(IOException::class)
    fun uriForDownload(context: Context, projectId: String?, itemId: String?, base: Map<String, String>): Response<ResponseBody> =
        TWXRetrofitBase.getDistributionApi(context, projectId, true)!!.downloadUrl(projectId, itemId, base).execute()

    // The project's resources zip; cached, so an unchanged one answers 304.
    fun resources(context: Context, projectId: String, params: Map<String, String?>): Response<ResponseBody> =
        TWXRetrofitBase.getDistributionApi(context, projectId, true)!!.resources(projectId, params).execute()
}
