package com.allalin.articlelibrary.ui.detail.fragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dispatch.ActionDispatcher
import com.allalin.articlelibrary.data.download.TWXDownloadManager
import com.allalin.articlelibrary.data.download.TWXDownloadSubscribe
import com.allalin.articlelibrary.data.download.models.TWXArticleUpdate
import com.allalin.articlelibrary.ui.activities.detail.TWXDetailCollectionActivity
import com.allalin.articlelibrary.ui.detail.article.TWXArticlePages

// An article page: its extracted content once downloaded (the download starts when needed), else its content URL;
// an article whose files describe its pages shows those pages.
class TWXDetailPageArticle : TWXDetailPageWebviewer(), TWXDownloadSubscribe.TWXDownloaderSubscriber {
    var pages: TWXArticlePages? = null
        private set

    override fun refreshListener() = ActionDispatcher(0, this)

    // Once the article's files are on the device: true when its package describes its pages, which are then shown.
    private fun showPages(): Boolean {
        pages = TWXArticlePages.show(this, (activity as TWXDetailCollectionActivity).launcher)
        return pages != null
    }

    override fun onCreateContentCompleteView() {
        if (!showPages()) super.onCreateContentCompleteView()
    }

    override fun onPause() {
        super.onPause()
        pages?.onPause()
    }

    override fun onResume() {
        super.onResume()
        pages?.onResume()
    }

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
        activity?.runOnUiThread { if (!showPages()) webView?.loadUrl("file://" + update.item.localURL(activityContext)) }
    }

    override fun onDownloadOfflineComplete(downloadId: String) {}

    override fun onDownloadFailed(update: TWXArticleUpdate) {
        if (update.item.id != contentItem?.id) return
        TWXDownloadSubscribe.remove(this)
        activity?.runOnUiThread { onContentItemError(update.throwable?.message) }
    }

    override fun onDestroy() {
        TWXDownloadSubscribe.remove(this)
        pages?.onDestroy()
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
