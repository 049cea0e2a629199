package com.allalin.articlelibrary.ui.activities.base

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.allalin.articlelibrary.R
import com.allalin.articlelibrary.data.room.RoomCallback
import com.allalin.articlelibrary.data.room.TWXDatabase
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper
import com.allalin.articlelibrary.data.room.models.TWXContentItem
import com.allalin.articlelibrary.kits.TWXActivityKit
import com.allalin.articlelibrary.ui.TWXNavigator

// Base of the screens that list content items: their titles in a list; a tap opens the item.
abstract class TWXBaseCollectionActivity : TWXBaseActivity(), TWXMenuItemsClickListener {
    val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    lateinit var listView: ListView
    var items: List<TWXContentItem> = emptyList()

    // The items to list, read off the main thread.
    abstract fun loadItems(database: TWXDatabase): List<TWXContentItem>

    abstract fun screenTitle(): String?

    // A view above the list, such as a search field.
    open fun header(): View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readProjectExtras()
        configureWithProject(project, intent.getBooleanExtra("show.back.button", true), screenTitle())
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        header()?.let { layout.addView(it) }
        val empty = TextView(this)
        empty.setText(R.string.no_items)
        empty.setPadding(32, 32, 32, 32)
        listView = ListView(this)
        listView.setOnItemClickListener { _, _, position, _ -> openItem(items[position]) }
        layout.addView(empty)
        layout.addView(listView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        listView.emptyView = empty
        setContentView(layout)
        reload()
    }

    fun reload() = TWXDatabaseHelper.executeTask(this, object : RoomCallback<List<TWXContentItem>> {
        override fun executeQuery(database: TWXDatabase): List<TWXContentItem> = loadItems(database)

        override fun onResult(result: List<TWXContentItem>?) {
            items = result.orEmpty()
            listView.adapter = ArrayAdapter(this@TWXBaseCollectionActivity, android.R.layout.simple_list_item_1,
                items.map { "${it.title ?: it.name ?: it.id}  (${it.contentType})" })
        }
    })

    open fun openItem(item: TWXContentItem) =
        TWXNavigator.navigateToContentItem(item, collection, project!!, 0, this, launcher)

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        TWXActivityKit.onOptionsItemSelected(this, launcher, this, item, project, collection, null) || super.onOptionsItemSelected(item)

    override fun onDetailPageHideTOC() {}

    override fun onDetailPageToggleTOC() {}

    override fun forceFullReloadWithHUD(launcher: ActivityResultLauncher<Intent>) =
        TWXNavigator.reloadProject(project, true, true, this, launcher)
}
