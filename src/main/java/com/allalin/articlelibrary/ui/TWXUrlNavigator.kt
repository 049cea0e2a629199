package com.allalin.articlelibrary.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import com.allalin.articlelibrary.data.room.models.TWXCollection
import com.allalin.articlelibrary.data.room.models.TWXContentItem
import com.allalin.articlelibrary.data.room.models.TWXProject
import com.allalin.articlelibrary.ui.activities.webbrowser.TWXWebBrowserViewController
import com.allalin.articlelibrary.ui.detail.tasks.TWXDownloadPdfTask

/**
 * Opens a link of an item by its scheme: mail, call, a PDF in the reader (downloaded here at the
 * page its #page=N names, or through the external PDF screen from the app's browser), web pages in
 * the app's browser, the rest outside. start() is false for a link the web view showing it loads
 * itself: the page's own files, and web pages inside the app's browser.
 */
class TWXUrlNavigator(private val url: String, private val activity: Activity, private val launcher: ActivityResultLauncher<Intent>,
                      private val project: TWXProject, private val collection: TWXCollection, private val item: TWXContentItem?) {
    fun start(): Boolean {
        val uri = Uri.parse(url)
        val scheme = uri.scheme?.lowercase()
        val inBrowser = activity is TWXWebBrowserViewController
        val pdf = uri.path?.lowercase()?.endsWith(".pdf") == true
        when {
            scheme == "mailto" -> TWXNavigator.navigateToEmailSheet(uri, activity)
            scheme == "tel" || scheme == "callto" -> TWXNavigator.navigateToCall(activity, url)
            scheme == "file" -> return false
            pdf && inBrowser -> TWXNavigator.navigateToExternalPdfController(project, url, collection, item, activity)
            pdf -> downloadPdf(uri)
            scheme == "http" || scheme == "https" ->
                if (inBrowser) return false else TWXNavigator.navigateToInternalBrowser(url, project, collection, item, 0, activity)
            else -> TWXNavigator.navigateToBrowser(url, activity)
        }
        return true
    }

    private fun downloadPdf(uri: Uri) {
        val address = uri.buildUpon().fragment(null).build().toString()
        if (TWXDownloadPdfTask.tasksRunning(address)) return
        val page = (uri.fragment?.removePrefix("page=")?.toIntOrNull() ?: 1) - 1
        val task = TWXDownloadPdfTask(activity, launcher, project, collection, item!!, address, maxOf(page, 0))
        Thread {
            task.call()
            activity.runOnUiThread { task.navigateToPdf() }
        }.start()
    }
}
