package com.allalin.articlelibrary.ui.activities

import android.os.Bundle
import android.widget.ProgressBar
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.dispatch.ActionDispatcher
import app.id3.ActionRouter
import com.allalin.articlelibrary.data.purchase.TWXGetSubscriptionsInfo
import com.allalin.articlelibrary.data.retrofit.base.TWXRetroCallback
import com.allalin.articlelibrary.data.retrofit.calls.RegisterCalls
import com.allalin.articlelibrary.data.room.RoomCallback
import com.allalin.articlelibrary.data.room.TWXDatabase
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper
import com.allalin.articlelibrary.data.room.dao.ResultHandler
import com.allalin.articlelibrary.data.room.models.TWXCollection
import com.allalin.articlelibrary.data.room.models.TWXProject
import com.allalin.articlelibrary.data.userSettings.TWXPreferences
import com.allalin.articlelibrary.data.userSettings.TWXReaderSettings
import com.allalin.articlelibrary.kits.core.TWXLogger
import com.allalin.articlelibrary.ui.TWXNavigator
import com.allalin.articlelibrary.ui.activities.base.TWXBaseActivity
import com.allalin.articlelibrary.util.analytics.TWXNewAnalyticsService
import com.allalin.articlelibrary.util.analytics.providers.TWXPlatformAnalyticsProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging

/**
 * The start. Opens the project the start names (the project-id extra, else the setting, else the
 * last visited one) at its root collection; with none stored, the project is downloaded first and
 * opened when the download screen returns. Analytics of the project start here, the store's
 * subscriptions are sent and a new push token is registered. When the root collection closes, the
 * analytics session ends and so does the app.
 */
class TWXProjectActivity : TWXBaseActivity() {
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActionDispatcher(5, this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProgressBar(this))
        open(intent.getStringExtra(PROJECT_ID) ?: TWXReaderSettings.projectId, intent.getBooleanExtra("shouldReload", false))
    }

    private fun open(projectId: String?, reload: Boolean) {
        TWXDatabaseHelper.executeTask(this, object : RoomCallback<Pair<TWXProject, TWXCollection?>> {
            override fun executeQuery(database: TWXDatabase): Pair<TWXProject, TWXCollection?>? {
                val projects = database.projectsDao()
                val project = (if (projectId != null) projects.getProjectById(projectId) else projects.lastVisitedProject)
                    ?: return null
                return project to database.collectionsDao().findRoot(project.id)
            }

            override fun onResult(result: Pair<TWXProject, TWXCollection?>?) {
                if (result == null || reload) {
                    TWXNavigator.reloadProject(result?.first, false, true, this@TWXProjectActivity, launcher)
                    return
                }
                project = result.first
                TWXNewAnalyticsService.getInstance(this@TWXProjectActivity)?.run {
                    addAnalyticsProvider(TWXPlatformAnalyticsProvider())
                    setAnalyticsCollectionEnabled(true)
                    startSessionForProject(result.first)
                }
                TWXGetSubscriptionsInfo(this@TWXProjectActivity, result.first, logged("Subscriptions info")).query()
                registerPushToken(result.first)
                TWXNavigator.navigateToViewControllerForCollection(result.second, null, result.first, this@TWXProjectActivity,
                    false, false, 0, launcher)
            }
        })
    }

    // The push service's token, registered with the platform when it is not the one registered last.
    private fun registerPushToken(project: TWXProject) {
        FirebaseApp.initializeApp(this)
        FirebaseMessaging.getInstance().token.addOnSuccessListener(ActionDispatcher(6, ResultHandler { token ->
            if (token is String && token != TWXPreferences.pushNotificationToken(this)) {
                RegisterCalls.INSTANCE.register(this, project.id, token, logged("Push registration"))
            }
        })).addOnFailureListener(ActionRouter(0))
    }

    private fun <T> logged(call: String) = object : TWXRetroCallback<T> {
        override fun onResponse(code: Int, result: T?) = TWXLogger.info("$call: $code")

        override fun onFailure(error: Throwable) = TWXLogger.error(call, error)
    }

    // The root collection closed: the session ends and the timer stops, sending what is queued.
    private fun close() {
        project?.let { TWXNewAnalyticsService.getInstance(this)?.run { stopSessionForProject(it); setAnalyticsCollectionEnabled(false) } }
        finish()
    }

    companion object {
        // The project download screen's or the root collection's answer: open the project it names, else close.
        @JvmStatic
        fun onResult(activity: TWXProjectActivity, result: ActivityResult) {
            val downloaded = result.data?.getStringExtra(PROJECT_ID)
            if (result.resultCode == RESULT_OK && downloaded != null) activity.open(downloaded, false) else activity.close()
        }

        // A Play services task's value goes to the handler that waits for it.
        @JvmStatic
        fun onTaskSuccess(handler: ResultHandler, value: Any?) = handler.onResult(value)

        @JvmStatic
        fun onTaskFailure(e: Exception) = TWXLogger.error("Play services task failed", e)

        const val PROJECT_ID = "project-id"
    }
}
