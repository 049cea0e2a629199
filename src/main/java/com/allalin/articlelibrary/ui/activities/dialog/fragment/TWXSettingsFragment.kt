package com.allalin.articlelibrary.ui.activities.dialog.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.allalin.articlelibrary.R
import com.allalin.articlelibrary.data.userSettings.TWXReaderSettings
import com.allalin.articlelibrary.ui.TWXNavigator
import com.allalin.articlelibrary.ui.activities.dialog.TWXDialogActivity

// The settings: the app and project, and the way to report a problem, sign in, and read the privacy policy.
class TWXSettingsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val host = activity as TWXDialogActivity
        val project = host.project
        val layout = LinearLayout(host)
        layout.orientation = LinearLayout.VERTICAL
        val about = TextView(host)
        about.text = getString(R.string.settings_about, TWXReaderSettings.fullAppName(host), project?.title ?: "")
        layout.addView(about)
        fun button(text: Int, action: () -> Unit) = layout.addView(Button(host).apply { setText(text); setOnClickListener { action() } })
        button(R.string.report_a_problem) {
            TWXNavigator.navigateToReportAProblemForProject(project, host.collection, host.contentItem, host, host.launcher)
        }
        if (project?.entitlementsUrl != null) {
            button(R.string.entitlements) {
                TWXNavigator.navigateToEntitlementsForProject(project, host.collection, host.contentItem, false, host, host.launcher)
            }
        }
        project?.privacyPolicyUrl?.let { url -> button(R.string.privacy_policy) { TWXNavigator.navigateToBrowser(url, host) } }
        return layout
    }

    companion object {
        // After a sign-in the settings show the project as it is now.
        @JvmStatic
        fun onResult(fragment: TWXSettingsFragment, result: d.a_2) {
            if (result.a == android.app.Activity.RESULT_OK) fragment.activity.recreate()
        }
    }
}
