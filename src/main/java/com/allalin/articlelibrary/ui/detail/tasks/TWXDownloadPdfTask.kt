/*
 * Downloads the PDF at urlString with an HTTP GET into a subfolder of the app cache, and
 * navigateToPdf then opens the written file in the PDF screen. The constructor records the task in
 * a map shared by all tasks, keyed by URL, so tasksRunning reports the URL as busy until
 * navigateToPdf removes it. call must finish before navigateToPdf, because call sets
 * destinationFile on success and clears it on any exception. The activity is held weakly; if it
 * has been collected, call writes nothing and navigateToPdf does nothing.
 */
package com.allalin.articlelibrary.ui.detail.tasks

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import com.allalin.articlelibrary.data.room.models.TWXCollection
import com.allalin.articlelibrary.data.room.models.TWXContentItem
import com.allalin.articlelibrary.data.room.models.TWXProject
import com.allalin.articlelibrary.kits.TWXFileKit
import com.allalin.articlelibrary.kits.core.TWXLogger
import com.allalin.articlelibrary.ui.TWXNavigator
import com.allalin.articlelibrary.ui.detail.article.util.TWXFileLocator
import com.allalin.articlelibrary.util.categories.TWXUUID
import com.allalin.allalin.Allalin
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.net.URL
import java.net.HttpURLConnection

class TWXDownloadPdfTask(
    activity: Activity?,
    private val launcher: ActivityResultLauncher<Intent>,
    private val project: TWXProject,
    private val collection: TWXCollection,
    private val item: TWXContentItem,
    private val urlString: String,
    private val pageNumber: Int
) {

    /**
     * Set by call to the file being written and reset to null on any exception; navigateToPdf
     * opens it only when it is non-null.
     */
    private var destinationFile: File? = null
    /**
     * Held weakly so a pending download does not keep the activity alive; every use checks get()
     * first.
     */
    private val activity: WeakReference<Activity> = WeakReference(activity)

    init {
        // Stays registered until navigateToPdf; a second task for the same URL replaces the first
        // in the map.
        runningTasks[urlString] = this
    }

    private fun updateProgress() {
        // Progress reporting is not implemented
    }

    fun call(): Any? {
        try {
            val url = URL(urlString)
            val connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.doOutput = false
            connection.setRequestProperty("Accept", "*/*")
            connection.connect()

            // Percent escapes in the name are decoded, so "my%20file.pdf" is saved as "my
            // file.pdf".
            val fileName = Uri.decode(Allalin.fileBaseName(this.urlString))
            if (activity.get() != null) {
                val basePath = TWXFileKit.cachePath(activity.get()!!)
                val downloadFolder = File(basePath, TWXUUID.toUUIDString())
                this.destinationFile = TWXFileLocator.getDownloadPathForPDF(
                    fileName!!, downloadFolder
                )

                // Missing parent folders are created first, since FileOutputStream fails when the
                // folder does not exist.
                if (!this.destinationFile?.parentFile?.exists()!!) {
                    this.destinationFile?.parentFile?.mkdirs()
                }

                val out = FileOutputStream(this.destinationFile!!)
                val stream = connection.inputStream
                // Copies in 1 KB chunks; read returns -1 at the end of the stream, which ends the
                // loop.
                val buffer = ByteArray(1024)

                var len: Int
                try {
                    loop@ while (true) {
                        len = stream.read(buffer)
                        if (len > 0) {
                            out.write(buffer, 0, len)
                            updateProgress()
                        } else {
                            break@loop
                        }
                    }
                } finally {
                    // Runs even when a read or write throws, so both streams are closed and the
                    // connection dropped before the exception reaches the outer catch.
                    out.close()
                    stream.close()
                    connection.disconnect()
                }

                return null
            }
        } catch (e: Exception) {
            // Errors are logged, and a file not fully written is not opened. call() returns null
            // either way.
            TWXLogger.error("Error while downloading the PDF file: $urlString, error: $e")
            this.destinationFile = null
        }

        return null
    }

    fun navigateToPdf() {
        // Unregisters whether or not the download worked, so tasksRunning turns false for this
        // URL.
        runningTasks.remove(urlString)

        // Nothing opens when the activity is gone or the download failed.
        if (activity.get() != null) {
            if (this.destinationFile != null) {
                val fileUrl = this.destinationFile!!.absolutePath
                val fileName = this.destinationFile!!.name
                TWXNavigator.navigateToPDFController(
                    fileUrl, project, collection, activity.get()!!, launcher, item, fileName, pageNumber
                )
            }
        }
    }

    companion object {
        /**
         * Keyed by URL string and shared by every task in the process.
         */
        private val runningTasks = HashMap<String, TWXDownloadPdfTask>()

        fun tasksRunning(url: String): Boolean {
            return runningTasks.containsKey(url)
        }
    }
}
