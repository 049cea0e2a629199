/*
 * Holds the project, collection and item a screen shows, filled from intent extras. Styles the
 * title bar from the project, inflates the shared options menu and turns database errors into
 * alert dialogs.
 */
package com.allalin.articlelibrary.ui.activities.base

import android.graphics.drawable.ColorDrawable
import android.os.Parcelable
import android.view.Menu
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import com.allalin.articlelibrary.R
import com.allalin.articlelibrary.data.room.RoomExceptionListener
import com.allalin.articlelibrary.data.room.models.TWXCollection
import com.allalin.articlelibrary.data.room.models.TWXContentItem
import com.allalin.articlelibrary.data.room.models.TWXProject
import com.allalin.articlelibrary.kits.TWXColorKit
import com.allalin.articlelibrary.kits.core.TWXLogger
import com.allalin.articlelibrary.ui.TWXAlerter

// Base of the app's screens: what they show, their title bar in the project's colours, and database errors as alerts.
open class TWXBaseActivity : AppCompatActivity(), RoomExceptionListener {
    /**
     * Set by readProjectExtras, and project also by configureWithProject; they stay null until
     * then.
     */
    var project: TWXProject? = null
    var collection: TWXCollection? = null
    var contentItem: TWXContentItem? = null

    /**
     * Null when the intent lacks the extra.
     */
    inline fun <reified T : Parcelable> extra(name: String): T? = intent.getParcelableExtra(name, T::class.java)

    // Reads the project, collection and content item the navigator sends.
    fun readProjectExtras() {
        project = extra("project")
        collection = extra("collection")
        contentItem = extra("contentItem")
    }

    // Works before a content view is set.
    fun configureWithProject(project: TWXProject?, showBackButton: Boolean, title: String?) {
        this.project = project
        // The given title wins, then the project's title, then empty text, so a null title with a
        // project titled "News" gives "News".
        setTitle(title ?: project?.title ?: "")
        actionBar?.let { bar ->
            bar.setDisplayHomeAsUpEnabled(showBackButton)
            // The bar is recoloured only when the project has a nav bar colour, and an unreadable
            // colour becomes black.
            project?.navBarBackgroundColor?.let { bar.setBackgroundDrawable(ColorDrawable(TWXColorKit.parseColor(it))) }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_twx, menu)
        return true
    }

    override fun onDatabaseError(error: Exception?) {
        // An exception without a message shows an empty alert.
        TWXAlerter.showError(error?.message, this)
    }

    companion object {
        /**
         * Logs the result code of a screen this one started and does nothing else.
         */
        @JvmStatic
        fun onResultReceived(result: ActivityResult) = TWXLogger.info("Screen returned ${result.resultCode}")
    }
}
