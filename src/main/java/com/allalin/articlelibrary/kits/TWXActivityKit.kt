/*
 * Gathers screen behaviour that activities call into: the options for a fade transition, and one
 * handler that maps options menu ids to actions. Home finishes the activity. Table of contents and
 * reload go to the listener. Search, downloads, library, settings and share go to TWXNavigator,
 * each of the first four with the launcher so results come back to the calling screen.
 */
package com.allalin.articlelibrary.kits

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import com.allalin.articlelibrary.R
import com.allalin.articlelibrary.data.room.models.TWXCollection
import com.allalin.articlelibrary.data.room.models.TWXContentItem
import com.allalin.articlelibrary.data.room.models.TWXProject
import com.allalin.articlelibrary.ui.TWXNavigator
import com.allalin.articlelibrary.ui.activities.base.TWXMenuItemsClickListener

// What the screens share: their transitions and their options menu.
object TWXActivityKit {
    // A fade into the next screen.
    fun configureTransitions(activity: Activity): ActivityOptionsCompat? =
        ActivityOptionsCompat(ActivityOptions.makeCustomAnimation(activity, android.R.anim.fade_in, android.R.anim.fade_out).toBundle())

    // The options menu (R.menu.menu_twx) of every screen; false for an item it does not know.
    fun onOptionsItemSelected(activity: Activity, launcher: ActivityResultLauncher<Intent>, listener: TWXMenuItemsClickListener,
                              item: MenuItem, project: TWXProject?, collection: TWXCollection?, contentItem: TWXContentItem?): Boolean {
        // Each matched id falls through to the return true below, so the menu item counts as
        // handled even when it does nothing.
        when (item.itemId) {
            android.R.id.home -> activity.finish()
            R.id.action_toc -> listener.onDetailPageToggleTOC()
            R.id.action_reload -> listener.forceFullReloadWithHUD(launcher)
            R.id.action_search -> TWXNavigator.navigateToSearch(null, project, activity, launcher)
            R.id.action_downloads -> TWXNavigator.navigateToDownloads(null, project, activity, launcher)
            R.id.action_library -> TWXNavigator.navigateToLibrary(null, project, activity, launcher)
            R.id.action_settings -> TWXNavigator.navigateToSettingsForProject(project, collection, contentItem, activity, launcher)
            // Share needs the project, collection and item together; if any of them is null the
            // tap is dropped but still reported as handled.
            R.id.action_share -> if (project != null && collection != null && contentItem != null) {
                // Passes null where the other navigations pass the launcher.
                TWXNavigator.navigateToShare(project, collection, contentItem, activity, null)
            }
            else -> return false
        }
        return true
    }
}
