/*
 * Retrofit calls for a project's search, keyed by app key: the search database comes back as a raw
 * body, and a query returns parsed results.
 */
package com.allalin.articlelibrary.data.retrofit

import com.allalin.articlelibrary.data.retrofit.model.SearchModel
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming

// Search of a project: its search database, or a search on the platform.
interface TWXSearchApi {
    /**
     * Streamed, so the database can be written out without being held in memory whole.
     */
    @Streaming
    @GET("search-db/{appKey}")
    fun downloadSearchDb(@Path("appKey") appKey: String, @QueryMap base: Map<String, String>): Call<ResponseBody>

    @GET("search/{appKey}")
    fun search(@Path("appKey") appKey: String, @Query("version") version: String, @Query("q") query: String): Call<SearchModel>
}
