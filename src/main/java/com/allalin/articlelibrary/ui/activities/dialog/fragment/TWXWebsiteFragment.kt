/*
 * Creates a WebView with JavaScript enabled and loads whatever url() returns. Subclasses change
 * the page by overriding url(). They may also replace webView's client after calling
 * super.onCreateView.
 */
package com.allalin.articlelibrary.ui.activities.dialog.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import com.allalin.articlelibrary.kits.core.TWXLogger

// A web page inside a dialog screen.
open class TWXWebsiteFragment : Fragment() {
    lateinit var webView: WebView

    /**
     * Reads the "url" argument. With no arguments or no url, the WebView stays blank.
     */
    open fun url(): String? = arguments?.getString("url")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        webView = WebView(activity)
        // With a WebViewClient set, links load inside this WebView rather than going to another
        // app.
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        url()?.let { webView.loadUrl(it) }
        return webView
    }

    companion object {
        @JvmStatic
        fun onResultReceived(result: ActivityResult) = TWXLogger.info("Screen returned ${result.resultCode}")
    }
}
