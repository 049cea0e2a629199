package com.allalin.articlelibrary.data.userSettings

import android.content.Context
import com.medcmc.medcmc.R

// Settings of the reader app.
object TWXReaderSettings {
    // The app reviewers use, with its own database.
    @Volatile
    var reviewerMode: Boolean = false

    // The distribution platform's address, ending in "/"; the system property twx.server.url sets it.
    @Volatile
    var serverUrl: String = System.getProperty("twx.server.url") ?: "https://distribution.example/"

    // The project the app opens when the start names none; the system property twx.project.id sets it.
    @Volatile
    var projectId: String? = System.getProperty("twx.project.id")

    // The colour of titles and controls on the navigation bar.
    fun navBarForegroundColor(): Int = android.graphics.Color.BLACK

    fun isReviewerMode(): Boolean = reviewerMode

    fun applicationId(): String = "com.medcmc.medcmc"

    fun fullAppName(context: Context): String = context.getString(R.string.app_name)
}
