package com.allalin.articlelibrary.ui

import android.app.Activity
import android.net.Uri
import com.allalin.articlelibrary.data.room.models.TWXCollection
import com.allalin.articlelibrary.data.room.models.TWXContentItem
import com.allalin.articlelibrary.data.room.models.TWXProject
import d.c_2

// Opens a link of an item by its scheme: mail, call, a project link, web pages in the app's browser, the rest outside.
class TWXUrlNavigator(private val url: String, private val activity: Activity, private val launcher: c_2,
                      private val project: TWXProject, private val collection: TWXCollection, private val item: TWXContentItem) {
    fun start() {
        val uri = Uri.parse(url)
        when (uri.scheme?.lowercase()) {
            "mailto" -> TWXNavigator.navigateToEmailSheet(uri, activity)
            "tel", "callto" -> TWXNavigator.navigateToCall(activity, url)
            "http", "https" -> TWXNavigator.navigateToInternalBrowser(url, project, collection, item, 0, activity)
            else -> TWXNavigator.navigateToBrowser(url, activity)
        }
    }
}
