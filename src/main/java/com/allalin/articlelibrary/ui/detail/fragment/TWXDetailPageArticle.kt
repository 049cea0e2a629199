package com.allalin.articlelibrary.ui.detail.fragment

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dispatch.ActionDispatcher
import app.id3.ActionRouter
import com.allalin.articlelibrary.ui.detail.article.TWXArticlePages

// An article page: its extracted content (the base page downloads it first when needed), else its content URL;
// an article whose files describe its pages shows those pages.
class TWXDetailPageArticle : TWXDetailPageWebviewer() {
    var pages: TWXArticlePages? = null
        private set

    override fun refreshListener() = ActionDispatcher(0, this)

    override fun resultCallback(): ActivityResultCallback<in ActivityResult> = ActionRouter(15)

    // Once the article's files are on the device: true when its package describes its pages, which are then shown.
    private fun showPages(): Boolean {
        pages = TWXArticlePages.show(this, launcher)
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
        return if (item.isPackaged) "file://" + item.localURL(activityContext) else item.contentUrlString
    }

    override fun onDestroy() {
        pages?.onDestroy()
        super.onDestroy()
    }

    companion object {
        // A pull shows the article again (downloading it first when its files are gone).
        @JvmStatic
        fun onRefresh(page: TWXDetailPageArticle) {
            val item = page.contentItem
            if (item != null && item.isPackaged && !item.isDownloaded(page.activityContext)) page.showContent()
            else page.pageUrl()?.let { page.webView?.loadUrl(it) }
            (page.webView?.parent as SwipeRefreshLayout?)?.isRefreshing = false
        }
    }
}
