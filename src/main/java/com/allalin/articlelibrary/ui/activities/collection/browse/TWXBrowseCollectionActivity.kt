package com.allalin.articlelibrary.ui.activities.collection.browse

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.allalin.articlelibrary.data.purchase.TaskRunnable
import com.allalin.articlelibrary.data.room.TWXDatabase
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper
import com.allalin.articlelibrary.data.room.models.TWXContentItem
import com.allalin.articlelibrary.kits.core.TWXLogger
import com.allalin.articlelibrary.ui.activities.base.TWXBaseCollectionActivity

// A collection's items in sort order.
class TWXBrowseCollectionActivity : TWXBaseCollectionActivity() {
    override fun screenTitle() = collection?.title ?: project?.title

    override fun loadItems(database: TWXDatabase): List<TWXContentItem> =
        database.itemDao().getAll(project!!.id, collection!!.id).filterNotNull()

    // A child's OK (such as a reloaded project) lists the items as they are now.
    override fun resultCallback() = ActivityResultCallback<ActivityResult> { if (it.resultCode == RESULT_OK) readItems() }

    // Reads the items off the main thread; TaskRunnable kind 4 hands them to the screen, which then lists them.
    fun readItems() = Thread {
        val data = try {
            results.ResultData(loadItems(TWXDatabaseHelper.getDatabase(this)!!), null)
        } catch (e: Exception) {
            results.ResultData(null, e)
        }
        runOnUiThread(TaskRunnable(4, this, data, { showItems() }))
    }.start()

    companion object {
        // A yes/no answer (such as a permission) needs no handling here.
        @JvmStatic
        fun onBooleanResult(granted: Boolean?) = TWXLogger.info("Browse answer $granted")

        // A background step's result: its items become the screen's items, then the step's follow-up runs.
        @JvmStatic
        fun runAction(activity: TWXBrowseCollectionActivity, data: results.ResultData, action: () -> Unit) {
            @Suppress("UNCHECKED_CAST")
            if (data.failure == null) activity.items = data.value as List<TWXContentItem>
            action.invoke()
        }
    }
}
