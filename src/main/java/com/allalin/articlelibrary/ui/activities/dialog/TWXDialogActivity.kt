/*
 * Hosts one dialog fragment in dialog_container and shares a single result launcher with all of
 * them. Fragments start their screens through launcher. A result is sent on according to the
 * fragment showing at that moment: the paywall and settings fragments get an ActionDispatcher, and
 * any TWXWebsiteFragment, the entitlements fragment included since it is a subclass, gets
 * ActionRouter(11). While the report-a-problem fragment shows, a result matches no branch and is
 * dropped.
 */
package com.allalin.articlelibrary.ui.activities.dialog

import android.os.Bundle
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.dispatch.ActionDispatcher
import app.id3.ActionRouter
import com.allalin.articlelibrary.R
import com.allalin.articlelibrary.ui.activities.base.TWXBaseActivity
import com.allalin.articlelibrary.ui.activities.dialog.fragment.TWXEntitlementsFragment
import com.allalin.articlelibrary.ui.activities.dialog.fragment.TWXPaywallFragment
import com.allalin.articlelibrary.ui.activities.dialog.fragment.TWXReportProblemFragment
import com.allalin.articlelibrary.ui.activities.dialog.fragment.TWXSettingsFragment
import com.allalin.articlelibrary.ui.activities.dialog.fragment.TWXWebsiteFragment

/**
 * Hosts the dialog screens, picked by ARG_START_FRAGMENT_ID: 0 settings, 1 report a problem,
 * 2 entitlements, 4 paywall. The home button closes it.
 */
class TWXDialogActivity : TWXBaseActivity() {
    val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when (val shown = fragmentManager.findFragmentById(R.id.dialog_container)) {
            is TWXPaywallFragment -> ActionDispatcher(10, shown).onActivityResult(result)
            is TWXSettingsFragment -> ActionDispatcher(11, shown).onActivityResult(result)
            is TWXWebsiteFragment -> ActionRouter(11).onActivityResult(result)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readProjectExtras()
        // A missing extra or an id that is not listed, such as 3, opens settings. The pair also
        // gives the title resource for the toolbar.
        val (fragment: Fragment, title) = when (intent.getIntExtra("ARG_START_FRAGMENT_ID", 0)) {
            1 -> TWXReportProblemFragment() to R.string.report_a_problem
            2 -> TWXEntitlementsFragment() to R.string.entitlements
            4 -> TWXPaywallFragment() to R.string.paywall
            else -> TWXSettingsFragment() to R.string.menu_settings
        }
        // The back button is always shown, and onOptionsItemSelected turns the home press into
        // finish.
        configureWithProject(project, true, getString(title))
        val container = FrameLayout(this)
        container.id = R.id.dialog_container
        setContentView(container)
        // After a recreate, the fragment manager restores the fragment it already holds. Adding
        // one again would stack a second copy, so the fragment built above goes unused. commitNow
        // attaches it before onCreate returns.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().replace(R.id.dialog_container, fragment).commitNow()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home closes the dialog and returns true; any other item goes to super.
        if (item.itemId == android.R.id.home) finish() else return super.onOptionsItemSelected(item)
        return true
    }
}
