/*
 * Keeps one download manager for the application context and runs article downloads on its
 * three-thread pool. Each job is registered by tag before it is queued and removed when it ends,
 * so a tag has at most one job waiting or running at a time.
 */
package com.allalin.articlelibrary.data.download

import android.content.Context
import com.allalin.articlelibrary.data.download.jobs.TWXDownloadArticleJob
import com.allalin.articlelibrary.data.room.models.TWXCollection
import com.allalin.articlelibrary.data.room.models.TWXContentItem
import com.allalin.articlelibrary.data.room.models.TWXProject
import com.allalin.articlelibrary.kits.core.TWXLogger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

// The app's article downloads.
object TWXDownloadManager {
    private var jobManager: TWXJobManager? = null

    // One manager for the application.
    @Synchronized
    fun getJobManager(context: Context): TWXJobManager? =
        jobManager?.takeIf { it.context == context.applicationContext }
            ?: TWXJobManager(context.applicationContext).also { jobManager = it }

    // Runs article downloads off the main thread, one job per tag at a time.
    class TWXJobManager(val context: Context) {
        private val executor = Executors.newFixedThreadPool(3)
        private val running = ConcurrentHashMap<String, TWXDownloadArticleJob>()

        fun downloadArticle(tag: String, project: TWXProject, collection: TWXCollection, item: TWXContentItem, isOffline: Boolean) {
            val job = TWXDownloadArticleJob(context, tag, project, collection, item, isOffline)
            // putIfAbsent checks and registers in one atomic step; a repeated tag drops its newly
            // built job.
            if (running.putIfAbsent(tag, job) != null) return
            executor.execute {
                try {
                    job.run()
                } catch (e: Exception) {
                    TWXLogger.error("Download $tag failed", e)
                } finally {
                    // Runs after success or failure, so the same tag can be downloaded again.
                    running.remove(tag)
                }
            }
        }

        /**
         * True while the tag's job is queued or running.
         */
        fun isDownloadingArticle(tag: String): Boolean = running.containsKey(tag)
    }
}
