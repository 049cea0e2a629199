/*
 * Downloads and stores a project, then its resources, then its search database, with the work on
 * one background thread and the progress shown on screen. onCreate builds a status line and
 * progress bar, then starts download on a new thread. download sets step before each phase. The
 * download jobs report back through the IProjectResourcesDownloadListener callbacks, which redraw
 * step and the bar on the UI thread. On success the project id is returned with RESULT_OK. Any
 * exception is logged and opens the error view.
 */
package com.allalin.articlelibrary.ui.activities.loading

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.allalin.articlelibrary.R
import com.allalin.articlelibrary.data.download.jobs.TWXDownloadProjectResourceJob
import com.allalin.articlelibrary.data.download.jobs.TWXSearchDBDownloadJob
import com.allalin.articlelibrary.data.download.models.IProjectResourcesDownloadListener
import com.allalin.articlelibrary.data.retrofit.base.TWXRetrofitBase
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper
import com.allalin.articlelibrary.data.userSettings.TWXReaderSettings
import com.allalin.articlelibrary.databinding.LayoutLoadingCollectionBinding
import com.allalin.articlelibrary.kits.core.TWXLogger
import com.allalin.articlelibrary.ui.TWXNavigator
import com.allalin.articlelibrary.ui.activities.TWXProjectActivity
import com.allalin.articlelibrary.ui.activities.base.TWXBaseActivity
import java.io.IOException
import java.util.Date

/**
 * Fetches a project with its collections and content items from the platform and stores them, then
 * downloads the project's resources and search database, showing each step's progress. Returns the
 * project's id to the caller; a failure goes to the error screen.
 */
class TWXDownloadingActivity : TWXBaseActivity(), IProjectResourcesDownloadListener {
    /**
     * Holds the progress bar that show updates.
     */
    private lateinit var binding: LayoutLoadingCollectionBinding
    private lateinit var status: TextView
    /**
     * Written by the download thread before each phase and read by show on the UI thread, so each
     * progress report carries the current phase's label.
     */
    private var step = R.string.loading_project

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readProjectExtras()
        // A close button is shown only when allowClose is true; the title is the project's title,
        // if any.
        configureWithProject(project, intent.getBooleanExtra("allowClose", false), project?.title)
        binding = LayoutLoadingCollectionBinding.inflate(layoutInflater, null, false)
        status = TextView(this)
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        layout.addView(status)
        layout.addView(binding.root)
        setContentView(layout)
        // Shows the first phase with an empty bar before the thread starts.
        show(0)
        // Falls back to the id in reader settings when no project is sent. If both are null,
        // download fails straight away.
        val projectId = project?.id ?: TWXReaderSettings.projectId
        // This defaults to true. When it is false, the project is not fetched again, and only the
        // resources and search database are downloaded.
        val reloadData = intent.getBooleanExtra("reloadData", true)
        Thread { download(projectId, reloadData) }.start()
    }

    private fun download(projectId: String?, reloadData: Boolean) {
        try {
            // Thrown inside the try, so a missing id reaches the error view like any other
            // failure.
            if (projectId == null) throw IOException(getString(R.string.error_no_project))
            if (reloadData) {
                val response = TWXRetrofitBase.getDistributionApi(this, projectId, false)!!
                    .project(projectId, TWXRetrofitBase.getBaseValues(this)).execute()
                // Retrofit gives no body for an unsuccessful response, so the HTTP code becomes
                // part of the IOException message.
                val model = response.body() ?: throw IOException(getString(R.string.error_project_download, response.code()))
                val project = model.project!!
                // lastVisit is set to now before the project is stored.
                project.lastVisit = Date()
                val database = TWXDatabaseHelper.getDatabase(this)!!
                // The stored row is removed and then inserted again, so the fresh copy replaces
                // it.
                database.projectsDao().remove(project)
                database.projectsDao().insert(project)
                // A missing list in the response stores nothing for that table.
                database.collectionsDao().insert(model.collections.orEmpty().toTypedArray())
                database.collectionStyleDao().insert(model.collectionStyles.orEmpty().toTypedArray())
                database.itemDao().insert(*model.contentItems.orEmpty().toTypedArray())
            }
            // step changes before each job starts, so that job's progress reports show its label.
            step = R.string.loading_resources
            TWXDownloadProjectResourceJob(this, this).run(projectId)
            step = R.string.loading_search
            TWXSearchDBDownloadJob(this, this).run(projectId)
            runOnUiThread {
                // The caller gets the project id under TWXProjectActivity.PROJECT_ID.
                setResult(RESULT_OK, Intent().putExtra(TWXProjectActivity.PROJECT_ID, projectId))
                finish()
            }
        } catch (e: Exception) {
            TWXLogger.error("Project download failed", e)
            runOnUiThread { TWXNavigator.navigateToErrorView(this, e.message, true, false) }
        }
    }

    /**
     * Runs on the UI thread, so download-thread callbacks can call it directly.
     */
    private fun show(progress: Int) = runOnUiThread {
        status.setText(step)
        binding.progressBar.progress = progress
    }

    override fun onProgress(progress: Int) = show(progress)

    /**
     * When nothing changed, the bar is filled to 100 at once.
     */
    override fun onNothingChanged() = show(100)

    // Resources and search are optional: the project opens without them.
    override fun onError(code: Int, error: Throwable?) = TWXLogger.error("Project file download failed ($code)", error)
}
