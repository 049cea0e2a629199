package com.allalin.articlelibrary.kits

import android.content.Context
import android.net.ConnectivityManager
import okhttp3.Cache
import okhttp3.OkHttpClient
import java.io.File

// HTTP clients of the app and the network state.
object TWXHttpKit {
    private val base = OkHttpClient()
    private val caches = HashMap<String, Cache>()

    // A client that keeps answers in the app's HTTP cache when useCache (and a context) is given.
    fun getOkHttpClient(context: Context?, useCache: Boolean, followRedirects: Boolean): OkHttpClient {
        val builder = base.newBuilder().followRedirects(followRedirects)
        if (useCache && context != null) {
            val folder = File(context.cacheDir, "http")
            builder.cache(synchronized(caches) { caches.getOrPut(folder.path) { Cache(folder, 50L * 1024 * 1024) } })
        }
        return builder.build()
    }

    fun isReachable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
