package com.allalin.articlelibrary.ui.activities.collection.search

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.id3.ActionRouter
import com.allalin.articlelibrary.R
import com.allalin.articlelibrary.data.retrofit.calls.SearchCalls
import com.allalin.articlelibrary.data.room.TWXDatabase
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper
import com.allalin.articlelibrary.data.room.models.TWXContentItem
import com.allalin.articlelibrary.ui.activities.base.TWXBaseCollectionActivity
import com.allalin.articlelibrary.util.analytics.TWXNewAnalyticsService

// The items that match the query typed (or sent as searchQuery): from the project's search database,
// or, while it is not on the device, as the platform finds them.
class TWXSearchActivity : TWXBaseCollectionActivity() {
    private var query: String? = null

    override fun resultCallback() = ActionRouter(10)

    override fun screenTitle(): String = getString(R.string.menu_search)

    override fun header(): View {
        query = intent.getStringExtra("searchQuery")
        val field = EditText(this)
        field.setSingleLine()
        field.setHint(R.string.menu_search)
        field.setText(query)
        field.imeOptions = EditorInfo.IME_ACTION_SEARCH
        field.setOnEditorActionListener { view, _, _ ->
            query = view.text.toString()
            reload()
            true
        }
        return field
    }

    override fun loadItems(database: TWXDatabase): List<TWXContentItem> {
        val text = query?.trim()
        if (text.isNullOrEmpty()) return emptyList()
        val project = project!!
        TWXNewAnalyticsService.getInstance(this)?.trackSearch(project, text)
        val ids = if (TWXDatabaseHelper.canSearch(this, project)) TWXDatabaseHelper.search(this, text, project)
            else SearchCalls.INSTANCE.searchSync(this, project.id, project.jsonEtag ?: "", text)?.items.orEmpty()
        return ids.mapNotNull { database.itemDao().getById(it) }
    }

    // A result picked is attributed to the search when it is viewed.
    override fun openItem(item: TWXContentItem) {
        TWXNewAnalyticsService.getInstance(this)?.setSearchSource(item.id)
        super.openItem(item)
    }
}
