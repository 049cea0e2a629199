/*
 * Builds a form of three text fields and a send button. Send reads the fields at tap time and
 * passes them with the host's project to ReportProblemCalls. Any response shows a toast and closes
 * the dialog with RESULT_OK. A failure shows the error message and leaves the form filled in, so
 * it can be sent again.
 */
package com.allalin.articlelibrary.ui.activities.dialog.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.allalin.articlelibrary.R
import com.allalin.articlelibrary.data.retrofit.base.TWXRetroCallback
import com.allalin.articlelibrary.data.retrofit.calls.ReportProblemCalls
import com.allalin.articlelibrary.ui.TWXAlerter
import com.allalin.articlelibrary.ui.activities.base.TWXBaseActivity

// Sends a problem report (title, description, e-mail and the log) to the project's support; closes once it is sent.
class TWXReportProblemFragment : Fragment() {
    /**
     * These fields are assigned in onCreateView, and only the send button reads them, so they are
     * always set by the time they are read.
     */
    lateinit var title: EditText
    lateinit var description: EditText
    lateinit var email: EditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val host = activity as TWXBaseActivity
        val layout = LinearLayout(host)
        layout.orientation = LinearLayout.VERTICAL
        // Each call adds its field to the layout at once, so call order is display order.
        fun field(hint: Int) = EditText(host).also { it.setHint(hint); layout.addView(it) }
        title = field(R.string.report_title)
        description = field(R.string.report_description)
        email = field(R.string.report_email)
        val send = Button(host)
        send.setText(R.string.report_send)
        send.setOnClickListener { send(host) }
        layout.addView(send)
        return layout
    }

    private fun send(host: TWXBaseActivity) {
        // An empty e-mail is sent as null. Title and description are sent even when empty, and
        // project may be null.
        ReportProblemCalls.INSTANCE.reportAProblem(host, host.project, title.text.toString(), description.text.toString(),
            email.text.toString().ifEmpty { null }, object : TWXRetroCallback<Void> {
                // Every response, whatever its code, counts as sent.
                override fun onResponse(code: Int, result: Void?) = host.runOnUiThread {
                    Toast.makeText(host, R.string.report_sent, Toast.LENGTH_SHORT).show()
                    host.setResult(Activity.RESULT_OK)
                    host.finish()
                }

                // The form stays open with its text after a failure.
                override fun onFailure(error: Throwable) = host.runOnUiThread { TWXAlerter.showError(error.message, host) }
            })
    }
}
