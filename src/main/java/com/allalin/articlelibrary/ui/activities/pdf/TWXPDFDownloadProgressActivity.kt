/*
 * Runs its checks in order: whether the item and any collection are bought, whether the item is
 * already on the device, and whether there is a network. The first check that fails decides what
 * happens. When all pass, it subscribes to download updates, pins the orientation and runs the
 * download job on a thread of its own. The subscriber callback then moves the progress bar and, at
 * the finished stage, opens the reader. The paywall and the reader are both started through the
 * same launcher, and this screen passes their result back as its own before it closes.
 */
package com.allalin.articlelibrary.ui.activities.pdf

import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.dispatch.ActionDispatcher
import com.allalin.articlelibrary.data.download.TWXDownloadSubscribe
import com.allalin.articlelibrary.data.download.jobs.TWXDownloadArticleJob
import com.allalin.articlelibrary.data.download.models.TWXArticleUpdate
import com.allalin.articlelibrary.databinding.LayoutLoadingCollectionBinding
import com.allalin.articlelibrary.kits.core.TWXLogger
import com.allalin.articlelibrary.ui.TWXAlerter
import com.allalin.articlelibrary.ui.TWXNavigator
import com.allalin.articlelibrary.ui.activities.base.TWXBaseActivity
import com.allalin.articlelibrary.ui.detail.article.util.TWXUtil
import com.allalin.pdflibrary.R

/**
 * Downloads a PDF item of the platform under its cover, showing the progress, then opens it in
 * the reader; returns when the reader does. An item or collection not bought goes to the paywall.
 */
class TWXPDFDownloadProgressActivity : TWXBaseActivity(), TWXDownloadSubscribe.TWXDownloaderSubscriber {
    private lateinit var binding: LayoutLoadingCollectionBinding
    /**
     * Registered as a field initializer, before the activity is created, as the result API
     * requires; the paywall and the reader both report through it.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActionDispatcher(13, this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readProjectExtras()
        val item = contentItem!!
        configureWithProject(project, true, item.title)
        binding = LayoutLoadingCollectionBinding.inflate(layoutInflater, null, false)
        val cover = ImageView(this)
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        // The cover is 400 by 560 pixels and sits above the loading layout's progress bar.
        layout.addView(cover, LinearLayout.LayoutParams(400, 560))
        layout.addView(binding.root)
        setContentView(layout)
        intent.getStringExtra("cover.thumbnail")?.let { com.squareup.picasso.Picasso.get().load(it).into(cover, null) }
        // A null collection compares as not false, so then only the item's purchase counts; an
        // item that is not bought goes to the paywall and nothing is downloaded.
        if (!item.isPurchased(this) || collection?.isPurchased(this) == false) {
            TWXNavigator.navigateToPayWall(0, project, collection, item, false, this, launcher)
            return
        }
        // An item already on the device skips the progress and goes straight to the reader.
        if (item.isDownloaded(this)) return open()
        // With no network the error is shown and the screen stays open on an empty progress bar.
        if (!TWXUtil.hasNetworkConnection(this)) return TWXAlerter.showError(R.string.error_no_network_connection, this)
        // Subscribing before the job starts means none of its updates are missed.
        TWXDownloadSubscribe.subscribe(this)
        // The screen keeps its orientation while the file comes in.
        TWXUtil.disableScreenOrientation(this)
        val job = TWXDownloadArticleJob(this, item.id, project!!, collection!!, item, false)
        Thread {
            try {
                job.run()
            } catch (e: Exception) {
                TWXLogger.error("PDF download failed", e)
                runOnUiThread { TWXAlerter.showError(R.string.pdf_error, this) }
            }
            // Runs after both success and a caught failure, so the orientation lock set above is
            // released.
            runOnUiThread { TWXUtil.enableScreenOrientation(this) }
        }.start()
    }

    private fun open() = TWXNavigator.navigateToPDFControllerForContentItem(project!!, collection, contentItem, intent.getIntExtra("page_number", 0), this, launcher)

    // The job reuses its update object, so its stage and progress are read as they arrive.
    override fun onDownloadArticleUpdate(update: TWXArticleUpdate) {
        // Updates for other items are dropped.
        if (update.item.id != contentItem?.id) return
        val progress = update.progress
        // Stage 4 counts as finished, so the screen unsubscribes at once, on the calling thread,
        // and no later update reaches it.
        val done = update.stage == 4
        if (done) TWXDownloadSubscribe.remove(this)
        runOnUiThread {
            binding.progressBar.progress = progress
            if (done) open()
        }
    }

    override fun onDownloadOfflineComplete(downloadId: String) {}

    override fun onDownloadFailed(update: TWXArticleUpdate) {}

    override fun onDestroy() {
        // Leaving before the download ends stops callbacks to a destroyed screen, while the job
        // thread itself runs on.
        TWXDownloadSubscribe.remove(this)
        super.onDestroy()
    }

    companion object {
        // The reader (or paywall) returned: hand its answer on and close.
        @JvmStatic
        fun onResult(activity: TWXPDFDownloadProgressActivity, result: ActivityResult) {
            activity.setResult(result.resultCode, result.data)
            activity.finish()
        }
    }
}
