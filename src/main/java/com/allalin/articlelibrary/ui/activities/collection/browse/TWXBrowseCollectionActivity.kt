package com.allalin.articlelibrary.ui.activities.collection.browse

import com.allalin.articlelibrary.data.room.TWXDatabase
import com.allalin.articlelibrary.data.room.models.TWXContentItem
import com.allalin.articlelibrary.ui.activities.base.TWXBaseCollectionActivity

// A collection's items in sort order.
class TWXBrowseCollectionActivity : TWXBaseCollectionActivity() {
    override fun screenTitle() = collection?.title ?: project?.title

    override fun loadItems(database: TWXDatabase): List<TWXContentItem> =
        database.itemDao().getAll(project!!.id, collection!!.id).filterNotNull()
}
