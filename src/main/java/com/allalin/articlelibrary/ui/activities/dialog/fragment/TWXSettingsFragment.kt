/*
 * Builds the settings as a column of text and buttons from the host's project. The entitlements
 * button first signs in. A lookup of the stored project then turns it into a sign-out button if
 * that project holds a token. Signing out runs TaskRunnable with a null token and recreates the
 * activity. Sign-in and the problem report are started through the host's launcher, and onResult
 * recreates the activity after a successful sign-in, so the label always follows the stored token.
 */
package com.allalin.articlelibrary.ui.activities.dialog.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import com.allalin.articlelibrary.R
import com.allalin.articlelibrary.data.purchase.TaskRunnable
import com.allalin.articlelibrary.data.room.RoomCallback
import com.allalin.articlelibrary.data.room.TWXDatabase
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper
import com.allalin.articlelibrary.data.room.models.TWXProject
import com.allalin.articlelibrary.data.userSettings.TWXReaderSettings
import com.allalin.articlelibrary.ui.TWXNavigator
import com.allalin.articlelibrary.ui.activities.dialog.TWXDialogActivity
import com.allalin.articlelibrary.util.analytics.TWXNewAnalyticsService

// The settings: the app and project, and the way to report a problem, sign in (or out, while the stored
// project holds an entitlement token), and read the privacy policy.
class TWXSettingsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The cast means this fragment works only inside TWXDialogActivity, whose launcher it
        // uses.
        val host = activity as TWXDialogActivity
        val project = host.project
        val layout = LinearLayout(host)
        layout.orientation = LinearLayout.VERTICAL
        val about = TextView(host)
        // An empty project title is used when there is no project.
        about.text = getString(R.string.settings_about, TWXReaderSettings.fullAppName(host), project?.title ?: "")
        layout.addView(about)
        // Adds each button to the layout in call order. It returns the button, so its text and
        // listener can be changed later.
        fun button(text: Int, action: () -> Unit) = Button(host).apply { setText(text); setOnClickListener { action() } }.also(layout::addView)
        button(R.string.report_a_problem) {
            TWXNavigator.navigateToReportAProblemForProject(project, host.collection, host.contentItem, host, host.launcher)
        }
        // The entitlement buttons appear only when the project has an entitlementsUrl. Inside this
        // block project is known to be non-null.
        if (project?.entitlementsUrl != null) {
            val entitlements = button(R.string.entitlements) {
                TWXNavigator.navigateToEntitlementsForProject(project, host.collection, host.contentItem, false, host, host.launcher)
            }
            // The stored project is read by id, rather than the one in the intent, because the
            // stored copy is the one that carries the token.
            TWXDatabaseHelper.executeTask(host, object : RoomCallback<TWXProject> {
                override fun executeQuery(database: TWXDatabase) = database.projectsDao().getProjectById(project.id)

                override fun onResult(result: TWXProject?) {
                    // A missing stored project or one without a token leaves the button as
                    // sign-in.
                    if (result?.hasEntitlementToken() != true) return
                    entitlements.setText(R.string.sign_out)
                    // The sign-in listener is replaced, so a tap now signs out.
                    entitlements.setOnClickListener { signOut(host, result) }
                }
            })
        }
        // The privacy button appears only when the project has a privacy policy URL, which then
        // opens in the browser.
        project?.privacyPolicyUrl?.let { url -> button(R.string.privacy_policy) { TWXNavigator.navigateToBrowser(url, host) } }
        return layout
    }

    // The token is dropped from the stored project; the settings then show it signed out.
    private fun signOut(host: TWXDialogActivity, project: TWXProject) = TWXDatabaseHelper.executeTask(host, object : RoomCallback<Unit> {
        // This is the same TaskRunnable call, mode 2, that the sign-in handler makes with a token,
        // here with null in its place.
        override fun executeQuery(database: TWXDatabase) = TaskRunnable(project, null, database, 2).run()

        override fun onResult(result: Unit?) {
            TWXNewAnalyticsService.getInstance(host)?.trackEntitlementLogout(project)
            // Recreating the activity rebuilds the view, so the stored project is read again and
            // the button goes back to sign-in.
            host.recreate()
        }
    })

    companion object {
        // After a sign-in the settings show the project as it is now.
        @JvmStatic
        fun onResult(fragment: TWXSettingsFragment, result: ActivityResult) {
            // Only RESULT_OK rebuilds the settings; any other result leaves them as they are.
            if (result.resultCode == android.app.Activity.RESULT_OK) fragment.activity.recreate()
        }
    }
}
