/*
 * Lists content items as one text row each, in a screen built in code: an optional header, an
 * empty-state text and a pull-to-refresh list. Subclasses choose the items, the title, where child
 * results go and whether pulling refreshes. reload reads the items through the database helper,
 * and showItems turns them into rows in the same order that taps look up. The menu adds an offline
 * toggle for screens with a collection.
 */
package com.allalin.articlelibrary.ui.activities.base

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.allalin.articlelibrary.R
import com.allalin.articlelibrary.data.download.TWXDownloadOfflineJob
import com.allalin.articlelibrary.data.purchase.TaskRunnable
import com.allalin.articlelibrary.data.room.RoomCallback
import com.allalin.articlelibrary.data.room.TWXDatabase
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper
import com.allalin.articlelibrary.data.room.models.TWXCollection
import com.allalin.articlelibrary.data.room.models.TWXContentItem
import com.allalin.articlelibrary.kits.TWXActivityKit
import com.allalin.articlelibrary.ui.TWXNavigator
import com.allalin.articlelibrary.util.analytics.TWXNewAnalyticsService
import com.google.firebase.analytics.FirebaseAnalytics

// Base of the screens that list content items: their titles in a list; a tap opens the item.
abstract class TWXBaseCollectionActivity : TWXBaseActivity(), TWXMenuItemsClickListener {
    /**
     * Registered while the object is built, so resultCallback runs during construction, before a
     * subclass's own fields are set; overrides must not rely on them.
     */
    val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), resultCallback())
    lateinit var listView: ListView
    lateinit var refresh: SwipeRefreshLayout
    var items: List<TWXContentItem> = emptyList()

    // The items to list, read off the main thread.
    abstract fun loadItems(database: TWXDatabase): List<TWXContentItem>

    abstract fun screenTitle(): String?

    // Where the results of the screens this one starts go.
    open fun resultCallback(): ActivityResultCallback<in ActivityResult> = ActivityResultCallback { }

    // Pulling the list down reloads it on the screens that offer it.
    open fun refreshListener(): SwipeRefreshLayout.OnRefreshListener? = null

    // A view above the list, such as a search field.
    open fun header(): View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the analytics and title steps, which read the project and collection it
        // sets.
        readProjectExtras()
        TWXNewAnalyticsService.getInstance(this)?.trackCollectionIdView(collection, project, "browse", FirebaseAnalytics.getInstance(this))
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
        refresh = SwipeRefreshLayout(this)
        // Without a listener the pull gesture is off, so only subclasses that supply one can
        // refresh.
        refresh.isEnabled = refreshListener() != null
        refresh.setOnRefreshListener(refreshListener())
        refresh.addView(listView)
        layout.addView(refresh, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        // The list shows this text in its place while it has no rows, including before the first
        // reload finishes.
        listView.emptyView = empty
        setContentView(layout)
        reload()
    }

    fun reload() = TWXDatabaseHelper.executeTask(this, object : RoomCallback<List<TWXContentItem>> {
        override fun executeQuery(database: TWXDatabase): List<TWXContentItem> = loadItems(database)

        override fun onResult(result: List<TWXContentItem>?) {
            items = result.orEmpty()
            showItems()
        }
    })

    // Lists the screen's items.
    fun showItems() {
        // Stops the pull indicator, so a refresh ends when the rows are rebuilt.
        refresh.isRefreshing = false
        // Each row is the title, else the name, else the id, then two spaces and the type: no
        // title, name "Intro" and type pdf give "Intro  (pdf)".
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
            items.map { "${it.title ?: it.name ?: it.id}  (${it.contentType})" })
    }

    // An item opens with its own collection (a search or library screen has none of its own).
    open fun openItem(item: TWXContentItem) = TWXDatabaseHelper.executeTask(this, object : RoomCallback<TWXCollection> {
        // A missing collection reaches the navigator as null, and the screen's project must be
        // set.
        override fun executeQuery(database: TWXDatabase): TWXCollection? = database.collectionsDao().find(item.collectionId)

        override fun onResult(result: TWXCollection?) =
            TWXNavigator.navigateToContentItem(item, result, project!!, 0, this@TWXBaseCollectionActivity, launcher)
    })

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // Only screens with a collection offer the offline item, and its tick shows the
        // collection's offline flag as it was when the menu was built.
        collection?.let { menu.add(Menu.NONE, R.id.action_offline, Menu.NONE, R.string.menu_offline).setCheckable(true).isChecked = it.isOffline }
        return true
    }

    // A collection offline is made online again; otherwise its items are downloaded by the offline
    // job, and once it completes they are stored as they are now and listed again.
    fun toggleOfflineOptionCollectionOffline() {
        val collection = collection ?: return
        // Decided once, before the task, from the flag as it was when the item was tapped.
        val makeOffline = !collection.isOffline
        TWXDatabaseHelper.executeTask(this, object : RoomCallback<List<TWXContentItem>> {
            override fun executeQuery(database: TWXDatabase): List<TWXContentItem> {
                // Turning offline off saves the collection with the flag cleared before the items
                // are read.
                if (!makeOffline) database.collectionsDao().insert(arrayOf(collection.apply { offline = false }))
                return loadItems(database)
            }

            override fun onResult(result: List<TWXContentItem>?) {
                // Turning offline on starts the download only after the items are read, and the
                // database the helper returns must not be null.
                if (makeOffline) TWXDownloadOfflineJob(this@TWXBaseCollectionActivity).start(collection.id, project!!, arrayOf(collection)) {
                    Thread(TaskRunnable(3, result.orEmpty(), TWXDatabaseHelper.getDatabase(this@TWXBaseCollectionActivity)!!, this@TWXBaseCollectionActivity)).start()
                }
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == R.id.action_offline) {
            toggleOfflineOptionCollectionOffline()
            true
        } else TWXActivityKit.onOptionsItemSelected(this, launcher, this, item, project, collection, null) || super.onOptionsItemSelected(item)

    /**
     * List screens have no table of contents, so both TOC actions do nothing.
     */
    override fun onDetailPageHideTOC() {}

    override fun onDetailPageToggleTOC() {}

    /**
     * Reloads the screen's project through the navigator, and its results come back to the given
     * launcher.
     */
    override fun forceFullReloadWithHUD(launcher: ActivityResultLauncher<Intent>) =
        TWXNavigator.reloadProject(project, true, true, this, launcher)
}
