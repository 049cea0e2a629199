package com.allalin.articlelibrary.ui.activities.collection.downloads

import app.dispatch.ActionDispatcher
import app.id3.ActionRouter
import com.allalin.articlelibrary.R
import com.allalin.articlelibrary.data.room.TWXDatabase
import com.allalin.articlelibrary.data.room.models.TWXContentItem
import com.allalin.articlelibrary.ui.activities.base.TWXBaseCollectionActivity

// The project's items whose files are on this device, those matching downloadQuery when given.
class TWXDownloadsActivity : TWXBaseCollectionActivity() {
    override fun resultCallback() = ActionRouter(8)

    override fun refreshListener() = ActionDispatcher(7, this)

    override fun screenTitle(): String = getString(R.string.menu_downloads)

    override fun loadItems(database: TWXDatabase): List<TWXContentItem> {
        val query = intent.getStringExtra("downloadQuery")
        return database.itemDao().getAllFromProject(project!!.id).filter {
            it.isPackaged && it.isDownloaded(this) && (query == null || it.title?.contains(query, true) == true)
        }
    }

    companion object {
        // A pull on the list reloads it; the reload clears the indicator.
        @JvmStatic
        fun onRefresh(activity: TWXDownloadsActivity) = activity.reload()
    }
}
