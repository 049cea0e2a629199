/*
 * Builds the page's web view once its content is ready and loads pageUrl() into it. The WebView
 * has JavaScript on and sits inside a pull-to-refresh layout that fills mainLayout. Subclasses
 * choose what is loaded by overriding pageUrl, and turn pulling on by returning a listener from
 * refreshListener. Each link the reader follows is handed to TWXUrlNavigator first.
 */
package com.allalin.articlelibrary.ui.detail.fragment

import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.id3.ActionRouter
import com.allalin.articlelibrary.ui.TWXUrlNavigator

// A detail page that shows its item's web address (a web link's target, or the item's content URL); a tapped link goes through TWXUrlNavigator.
open class TWXDetailPageWebviewer : TWXDetailPage() {
    /**
     * Null until onCreateContentCompleteView has built the view; subclasses reload the page
     * through it.
     */
    var webView: WebView? = null

    override fun resultCallback(): ActivityResultCallback<in ActivityResult> = ActionRouter(16)

    // Pulling the page down reloads it where the page offers that.
    open fun refreshListener(): SwipeRefreshLayout.OnRefreshListener? = null

    /**
     * contentData is used whenever it is non-null. With no item the result is null and nothing is
     * loaded.
     */
    open fun pageUrl(): String? = contentItem?.contentData ?: contentItem?.contentUrlString

    override fun onCreateContentCompleteView() {
        super.onCreateContentCompleteView()
        val view = WebView(activityContext!!)
        view.webViewClient = object : WebViewClient() {
            // When start() returns true, the WebView does not load the URL itself; when it returns
            // false, the WebView loads it as usual.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) =
                TWXUrlNavigator(request.url.toString(), activity, launcher, project!!, collection!!, contentItem).start()
        }
        view.settings.javaScriptEnabled = true
        mainLayout!!.removeAllViews()
        val refresh = SwipeRefreshLayout(activityContext!!)
        // With no listener the layout is disabled, so a pull does nothing.
        refresh.isEnabled = refreshListener() != null
        refresh.setOnRefreshListener(refreshListener())
        refresh.addView(view)
        mainLayout!!.addView(refresh, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        webView = view
        pageUrl()?.let { view.loadUrl(it) }
    }
}
