package com.allalin.articlelibrary.ui.activities.collection.browse

import com.allalin.articlelibrary.data.room.TWXDatabase
import com.allalin.articlelibrary.data.room.models.TWXContentItem
import com.allalin.articlelibrary.kits.core.TWXLogger
import com.allalin.articlelibrary.ui.activities.base.TWXBaseCollectionActivity

// A collection's items in sort order.
class TWXBrowseCollectionActivity : TWXBaseCollectionActivity() {
    override fun screenTitle() = collection?.title ?: project?.title

    override fun loadItems(database: TWXDatabase): List<TWXContentItem> =
        database.itemDao().getAll(project!!.id, collection!!.id).filterNotNull()

    companion object {
        // A yes/no answer (such as a permission) needs no handling here.
        @JvmStatic
        fun onBooleanResult(granted: Boolean?) = TWXLogger.info("Browse answer $granted")

        // A background step's result: its items become the screen's items, then the step's follow-up runs.
        @JvmStatic
        fun runAction(activity: TWXBrowseCollectionActivity, data: results.ResultData, action: db.Action) {
            @Suppress("UNCHECKED_CAST")
            if (data.failure == null) activity.items = data.value as List<TWXContentItem>
            action.invoke()
        }
    }
}
