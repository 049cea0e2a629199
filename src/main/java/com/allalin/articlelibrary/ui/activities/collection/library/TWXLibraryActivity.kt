package com.allalin.articlelibrary.ui.activities.collection.library

import app.dispatch.ActionDispatcher
import app.id3.ActionRouter
import com.allalin.articlelibrary.R
import com.allalin.articlelibrary.data.room.TWXDatabase
import com.allalin.articlelibrary.data.room.models.TWXContentItem
import com.allalin.articlelibrary.ui.activities.base.TWXBaseCollectionActivity

// The project's items the reader may open (free or bought), those matching libraryQuery when given.
class TWXLibraryActivity : TWXBaseCollectionActivity() {
    override fun resultCallback() = ActionRouter(9)

    override fun refreshListener() = ActionDispatcher(8, this)

    override fun screenTitle(): String = getString(R.string.menu_library)

    override fun loadItems(database: TWXDatabase): List<TWXContentItem> {
        val query = intent.getStringExtra("libraryQuery")
        return database.itemDao().getAllFromProject(project!!.id).filter {
            it.isPurchased(this) && (query == null || it.title?.contains(query, true) == true)
        }
    }

    companion object {
        // A pull on the list reloads it; the reload clears the indicator.
        @JvmStatic
        fun onRefresh(activity: TWXLibraryActivity) = activity.reload()
    }
}
