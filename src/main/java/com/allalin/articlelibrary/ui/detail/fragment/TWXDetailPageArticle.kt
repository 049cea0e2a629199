package com.allalin.articlelibrary.ui.detail.fragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dispatch.ActionDispatcher
import app.id3.ActionRouter

// An article page: its extracted content (the base page downloads it first when needed), else its content URL.
class TWXDetailPageArticle : TWXDetailPageWebviewer() {
    override fun refreshListener() = ActionDispatcher(0, this)

    override fun resultCallback(): d.b_2<in d.a_2> = ActionRouter(15)

    override fun pageUrl(): String? {
        val item = contentItem ?: return null
        return if (item.isPackaged) "file://" + item.localURL(activityContext) else item.contentUrlString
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
