/*
 * Shows a message in a dialog whose OK button only dismisses it, and a null message shows empty
 * text.
 */
package com.allalin.articlelibrary.ui

import android.app.AlertDialog
import android.content.Context

// Error alerts with one OK button.
object TWXAlerter {
    fun showError(message: String?, context: Context) {
        AlertDialog.Builder(context).setMessage(message ?: "").setPositiveButton(android.R.string.ok, null).show()
    }

    fun showError(message: Int, context: Context) = showError(context.getString(message), context)
}
