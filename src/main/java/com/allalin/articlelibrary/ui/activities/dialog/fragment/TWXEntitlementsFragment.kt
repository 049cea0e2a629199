/*
 * Shows the project's entitlement page in the WebView it inherits. After the parent builds the
 * view, its WebViewClient is replaced, so that each finished page's URL goes to handleUrls.
 * handleUrls hands the URL, the database and mode 5 to a TaskRunnable on a new thread.
 */
package com.allalin.articlelibrary.ui.activities.dialog.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.allalin.articlelibrary.data.purchase.TaskRunnable
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper
import com.allalin.articlelibrary.ui.activities.base.TWXBaseActivity

// The project's entitlement (sign-in) page.
class TWXEntitlementsFragment : TWXWebsiteFragment() {
    /**
     * This is null when the host has no project or the project has no entitlementsUrl; the parent
     * then loads nothing.
     */
    override fun url(): String? = (activity as TWXBaseActivity).project?.entitlementsUrl

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Set after super.onCreateView, so this client replaces the parent's plain one, while
        // JavaScript stays enabled.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) = handleUrls(url)
        }
        return view
    }

    // Each page the sign-in reaches is looked at off the main thread.
    fun handleUrls(url: String) {
        // Each call starts its own thread. The database is fetched on the calling thread before
        // the thread starts.
        Thread(TaskRunnable(this, url, TWXDatabaseHelper.getDatabase(activity)!!, 5)).start()
    }
}
