package com.allalin.articlelibrary.ui.detail.fragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dispatch.ActionDispatcher
import com.allalin.articlelibrary.data.download.TWXDownloadManager
import com.allalin.articlelibrary.data.download.TWXDownloadSubscribe
import com.allalin.articlelibrary.data.download.models.TWXArticleUpdate

// An article page: its extracted content once downloaded (the download starts when needed), else its content URL.
class TWXDetailPageArticle : TWXDetailPageWebviewer(), TWXDownloadSubscribe.TWXDownloaderSubscriber {
    override fun refreshListener() = ActionDispatcher(0, this)

    override fun pageUrl(): String? {
        val item = contentItem ?: return null
        if (!item.isPackaged) return item.contentUrlString
        if (item.isDownloaded(activityContext!!)) return "file://" + item.localURL(activityContext)
        TWXDownloadSubscribe.subscribe(this)
        TWXDownloadManager.getJobManager(activityContext!!)?.downloadArticle(item.id, project!!, collection!!, item, false)
        return null
    }

    override fun onDownloadArticleUpdate(update: TWXArticleUpdate) {
        if (update.stage != 4 || update.item.id != contentItem?.id) return
        TWXDownloadSubscribe.remove(this)
        activity?.runOnUiThread { webView?.loadUrl("file://" + update.item.localURL(activityContext)) }
    }

    override fun onDownloadOfflineComplete(downloadId: String) {}

    override fun onDownloadFailed(update: TWXArticleUpdate) {
        if (update.item.id != contentItem?.id) return
        TWXDownloadSubscribe.remove(this)
        activity?.runOnUiThread { onContentItemError(update.throwable?.message) }
    }

    override fun onDestroy() {
        TWXDownloadSubscribe.remove(this)
        super.onDestroy()
    }

    companion object {
        // A pull shows the article again (downloading it first when its files are gone).
        @JvmStatic
        fun onRefresh(page: TWXDetailPageArticle) {
            page.pageUrl()?.let { page.webView?.loadUrl(it) }
            (page.webView?.parent as SwipeRefreshLayout?)?.isRefreshing = false
        }
    }
}
