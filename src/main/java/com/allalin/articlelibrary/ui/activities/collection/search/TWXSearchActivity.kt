package com.allalin.articlelibrary.ui.activities.collection.search

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.id3.ActionRouter
import com.allalin.articlelibrary.R
import com.allalin.articlelibrary.data.room.TWXDatabase
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper
import com.allalin.articlelibrary.data.room.models.TWXContentItem
import com.allalin.articlelibrary.ui.activities.base.TWXBaseCollectionActivity

// The items of the project's search database that match the query typed (or sent as searchQuery).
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
        return TWXDatabaseHelper.search(this, text, project!!).mapNotNull { database.itemDao().getById(it) }
    }
}
