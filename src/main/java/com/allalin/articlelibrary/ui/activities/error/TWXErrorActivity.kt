/*
 * Builds a centred column with a message, a retry button and, optionally, a report-a-problem
 * button. The message comes from the intent, with a generic text in its place when it is blank or
 * is JSON that is not allowed. Retry restarts TWXProjectActivity as a new task. The report
 * screen's result goes to ActionRouter(12).
 */
package com.allalin.articlelibrary.ui.activities.error

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import app.id3.ActionRouter
import com.allalin.articlelibrary.R
import com.allalin.articlelibrary.ui.TWXNavigator
import com.allalin.articlelibrary.ui.activities.TWXProjectActivity
import com.allalin.articlelibrary.ui.activities.base.TWXBaseActivity

/**
 * Shows what went wrong (errorMesssage; a JSON message only when ALLOW_JSON_ERROR_MESSAGE), with
 * a retry that starts the app again and, when SHOW_REPORT_A_PROBLEM, a way to report the problem.
 */
class TWXErrorActivity : TWXBaseActivity() {
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActionRouter(12))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No project and no back button.
        configureWithProject(null, false, getString(R.string.error_title))
        var message = intent.getStringExtra("errorMesssage")
        // The generic text replaces a null or blank message, and also one that starts with "{"
        // after trimming unless ALLOW_JSON_ERROR_MESSAGE is true. For example, " {\"code\":500}"
        // without the flag shows the generic text, while "Server down" is shown as it is.
        if (message.isNullOrBlank() || (message.trim().startsWith("{") && !intent.getBooleanExtra("com.twixl.ALLOW_JSON_ERROR_MESSAGE", false))) {
            message = getString(R.string.error_generic)
        }
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        val text = TextView(this)
        text.text = message
        text.gravity = Gravity.CENTER
        layout.addView(text)
        layout.addView(button(R.string.error_retry) {
            // CLEAR_TASK together with NEW_TASK drops the whole back stack, so TWXProjectActivity
            // becomes the only screen.
            startActivity(Intent(this, TWXProjectActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
            finish()
        })
        if (intent.getBooleanExtra("com.twixl.SHOW_REPORT_A_PROBLEM", false)) {
            layout.addView(button(R.string.report_a_problem) {
                // Opened with no project, collection or item.
                TWXNavigator.navigateToReportAProblemForProject(null, null, null, this, launcher)
            })
        }
        setContentView(layout)
    }

    /**
     * Returns the button without adding it, so the caller decides where and whether it goes.
     */
    private fun button(text: Int, action: () -> Unit): Button {
        val button = Button(this)
        button.setText(text)
        button.setOnClickListener { action() }
        return button
    }
}
