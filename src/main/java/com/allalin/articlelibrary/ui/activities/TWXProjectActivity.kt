package com.allalin.articlelibrary.ui.activities

import android.os.Bundle
import android.widget.ProgressBar
import androidx.activity.result.contract.ActivityResultContracts
import app.dispatch.ActionDispatcher
import com.allalin.articlelibrary.data.room.RoomCallback
import com.allalin.articlelibrary.data.room.TWXDatabase
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper
import com.allalin.articlelibrary.data.room.dao.ResultHandler
import com.allalin.articlelibrary.data.room.models.TWXCollection
import com.allalin.articlelibrary.data.room.models.TWXProject
import com.allalin.articlelibrary.data.userSettings.TWXReaderSettings
import com.allalin.articlelibrary.kits.core.TWXLogger
import com.allalin.articlelibrary.ui.TWXNavigator
import com.allalin.articlelibrary.ui.activities.base.TWXBaseActivity
import com.allalin.articlelibrary.util.analytics.TWXNewAnalyticsService
import com.allalin.articlelibrary.util.analytics.providers.TWXPlatformAnalyticsProvider

/**
 * The start. Opens the project the start names (the project-id extra, else the setting, else the
 * last visited one) at its root collection; with none stored, the project is downloaded first and
 * opened when the download screen returns. Analytics of the project start here. When the root
 * collection closes, so does the app.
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
                TWXNavigator.navigateToViewControllerForCollection(result.second, null, result.first, this@TWXProjectActivity,
                    false, false, 0, launcher)
            }
        })
    }

    companion object {
        // The project download screen's answer: open the project it fetched, else close.
        @JvmStatic
        fun onResult(activity: TWXProjectActivity, result: d.a_2) {
            val downloaded = result.b?.getStringExtra(PROJECT_ID)
            if (result.a == RESULT_OK && downloaded != null) activity.open(downloaded, false) else activity.finish()
        }

        // A Play services task's value goes to the handler that waits for it.
        @JvmStatic
        fun onTaskSuccess(handler: ResultHandler, value: Any?) = handler.onResult(value)

        @JvmStatic
        fun onTaskFailure(e: Exception) = TWXLogger.error("Play services task failed", e)

        const val PROJECT_ID = "project-id"
    }
}
