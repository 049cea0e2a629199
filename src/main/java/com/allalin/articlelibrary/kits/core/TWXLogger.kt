/*
 * Sends each message to logcat under one tag and appends a copy to an in-memory buffer as a "level
 * message" line, which getLogText returns as one text.
 */
package com.allalin.articlelibrary.kits.core

import android.util.Log

// Logs to logcat and keeps the text of the log for problem reports.
object TWXLogger {
    private const val TAG = "TWX"
    private val text = StringBuilder()

    private fun keep(level: String, message: String?) = synchronized(text) {
        // A null message is kept as the text "null", while info and the one-argument error send an
        // empty string to logcat.
        text.append(level).append(' ').append(message).append('\n')
    }

    fun info(message: String?) {
        Log.i(TAG, message ?: "")
        keep("I", message)
    }

    fun error(message: String?) {
        Log.e(TAG, message ?: "")
        keep("E", message)
    }

    fun error(message: String?, error: Throwable?) {
        Log.e(TAG, message, error)
        keep("E", "$message: $error")
    }

    fun error(error: Throwable) = error(error.message, error)

    fun getLogText(): String = synchronized(text) { text.toString() }
}
