/*
 * Each push walks a snapshot of the copy-on-write list and calls subscribers in the order they
 * subscribed; a subscriber added during a push is not called by that push.
 */
package com.allalin.articlelibrary.data.download

import com.allalin.articlelibrary.data.download.models.TWXArticleUpdate
import java.util.concurrent.CopyOnWriteArrayList

// Hands download news to its subscribers; a subscriber may leave while news is handed out.
object TWXDownloadSubscribe {
    interface TWXDownloaderSubscriber {
        fun onDownloadArticleUpdate(update: TWXArticleUpdate)

        fun onDownloadOfflineComplete(downloadId: String)

        fun onDownloadFailed(update: TWXArticleUpdate)
    }

    private val subscribers = CopyOnWriteArrayList<TWXDownloaderSubscriber>()

    fun subscribe(subscriber: TWXDownloaderSubscriber) {
        // addIfAbsent keeps a subscriber from being registered twice, so it gets each update once.
        subscribers.addIfAbsent(subscriber)
    }

    fun remove(subscriber: TWXDownloaderSubscriber) {
        subscribers.remove(subscriber)
    }

    fun pushDownloadArticleUpdate(update: TWXArticleUpdate) = subscribers.forEach { it.onDownloadArticleUpdate(update) }

    /**
     * An exception thrown by one subscriber ends the push, so the subscribers after it are not
     * called.
     */
    fun pushDownloadArticleFailed(update: TWXArticleUpdate) = subscribers.forEach { it.onDownloadFailed(update) }

    fun pushDownloadOfflineComplete(downloadId: String) = subscribers.forEach { it.onDownloadOfflineComplete(downloadId) }
}
