/*
 * Builds its WebView in code, with JavaScript on, and lets TWXUrlNavigator decide every link the
 * page tries to follow; the menu's home item ends the screen.
 */
package com.allalin.articlelibrary.ui.activities.webbrowser

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.contract.ActivityResultContracts
import app.id3.ActionRouter
import com.allalin.articlelibrary.ui.TWXUrlNavigator
import com.allalin.articlelibrary.ui.activities.base.TWXBaseActivity

// The app's own browser: shows the url extra, following web links inside and handing others to TWXUrlNavigator; the home button closes it.
class TWXWebBrowserViewController : TWXBaseActivity() {
    lateinit var webView: WebView
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActionRouter(13))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readProjectExtras()
        val url = intent.getStringExtra("url")
        configureWithProject(project, true, url)
        webView = WebView(this)
        webView.webViewClient = object : WebViewClient() {
            // When start() returns true the WebView does not load the request itself; when it
            // returns false the page loads in place.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) =
                TWXUrlNavigator(request.url.toString(), this@TWXWebBrowserViewController, launcher, project!!, collection!!, contentItem).start()
        }
        webView.settings.javaScriptEnabled = true
        setContentView(webView)
        // A missing url leaves the view blank.
        url?.let { webView.loadUrl(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home is consumed here and returns true; any other item gets the base activity's answer.
        if (item.itemId == android.R.id.home) finish() else return super.onOptionsItemSelected(item)
        return true
    }
}
