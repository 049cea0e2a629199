package com.allalin.articlelibrary.data.userSettings

// Settings of the reader app.
object TWXReaderSettings {
    // The app reviewers use, with its own database.
    @Volatile
    var reviewerMode: Boolean = false

    fun isReviewerMode(): Boolean = reviewerMode

    fun applicationId(): String = "com.medcmc.medcmc"
}
