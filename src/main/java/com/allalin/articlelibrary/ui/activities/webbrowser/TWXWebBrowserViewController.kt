package com.allalin.articlelibrary.ui.activities.webbrowser

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient
import com.allalin.articlelibrary.ui.activities.base.TWXBaseActivity

// The app's own browser: shows the url extra, following links inside; the home button closes it.
class TWXWebBrowserViewController : TWXBaseActivity() {
    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readProjectExtras()
        val url = intent.getStringExtra("url")
        configureWithProject(project, true, url)
        webView = WebView(this)
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        setContentView(webView)
        url?.let { webView.loadUrl(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) finish() else return super.onOptionsItemSelected(item)
        return true
    }
}
