/*
 * Downloads a project's resource archive and installs its files into the app's font, background
 * image and template folders, reporting progress and outcome to the listener. download first reads
 * the installed fonts from the database and sends the checksums of those already on disk, so the
 * server knows which fonts exist locally. A 304 ends with onNothingChanged. A 200 streams the zip
 * into a cache folder, extracts it and moves each category folder's files to its destination. run
 * wraps download, keeps isRunning true while it works and turns any exception into onError.
 */
package com.allalin.articlelibrary.data.download.jobs

import android.content.Context
import app.dispatch.ActionDispatcher
import android.text.TextUtils

import com.allalin.articlelibrary.R
import com.allalin.articlelibrary.data.download.models.IProjectResourcesDownloadListener
import com.allalin.articlelibrary.data.retrofit.base.TWXRetrofitBase
import com.allalin.articlelibrary.data.retrofit.calls.ApplicationCalls
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper
import com.allalin.articlelibrary.kits.TWXFileKit
import com.allalin.articlelibrary.kits.TWXHttpKit
import com.allalin.articlelibrary.kits.core.TWXLogger
import com.allalin.allalin.ZipArchive

import java.io.File
import java.io.FileOutputStream

import okio.buffer
import okio.sink

class TWXDownloadProjectResourceJob(private val context: Context, private val listener: IProjectResourcesDownloadListener) {
    /**
     * Only run changes this, setting it before download and clearing it in finally, so it stays
     * true only while a download is in progress.
     */
    var isRunning = false
        private set

    @Throws(Exception::class)
    private fun download(projectId: String) {
        // The fonts are read before the network check, so a database failure is thrown as an error
        // before reachability is tested.
        val database = TWXDatabaseHelper.getDatabase(context)!!
        val twxFontsDao = database.fontsDao()!!
        val installedFonts = twxFontsDao.all
        if (!TWXHttpKit.isReachable(context)) {
            throw RuntimeException(this.context.resources.getString(R.string.error_no_network_connection))
        }
        // The shared base request values are extended here with the installed fonts entry before
        // the resources call.
        val map = TWXRetrofitBase.getBaseValues(context) as HashMap<String, String?>
        val checksums: MutableList<String?> = ArrayList<String?>()
        if (!installedFonts!!.isEmpty()) {
            for (i in installedFonts.indices) {
                val customFont = installedFonts[i]!!
                // Fonts without a checksum are skipped, and only fonts that isDownloaded reports
                // as present are listed, so the server is told only about files actually on disk.
                if (customFont.checksum == null) {
                    continue
                }
                if (customFont.isDownloaded(context)) {
                    checksums.add(customFont.checksum)
                }
            }
        }
        // For example, the checksums a and b are sent as "a,b".
        map["installed_fonts"] = TextUtils.join(",", checksums)
        val response = ApplicationCalls.resources(context, projectId, map)
        val rawResponse = response.raw()
        val responseCode = rawResponse.code
        val responseBody = response.body()
        // A failed response is logged with its body and thrown with the HTTP message, which run
        // then reports through onError.
        if (!rawResponse.isSuccessful) {
            TWXLogger.error(rawResponse.message + " " + responseBody)
            throw Exception(rawResponse.message)
        }
        if (rawResponse.isSuccessful) {
            val linkedResponse = rawResponse.networkResponse
            // This is checked before the 200 branch because OkHttp can give a 200 raw response
            // served from cache while its network response carries the server's 304.
            if (linkedResponse != null && linkedResponse.code == 304) {
                listener.onNothingChanged()
                return
            } else if (responseCode == 200) {
                val cachePath = TWXFileKit.cachesPath("", context)
                val tempZipFolder = "${cachePath}ziptemp-$projectId"
                val tempFilesFolder = "${cachePath}filestemp-$projectId"
                val fontsPath = TWXFileKit.templatesPath(context)
                val customFontsPath = TWXFileKit.fontsPath(context)
                val backgroundImagesPath = TWXFileKit.backgroundImagesPath(context)

                if (!TWXFileKit.isDirectory(tempZipFolder)) {
                    TWXFileKit.createDirectory(tempZipFolder)
                }
                if (!TWXFileKit.isDirectory(tempFilesFolder)) {
                    TWXFileKit.createDirectory(tempFilesFolder)
                }
                if (!TWXFileKit.isDirectory(fontsPath)) {
                    TWXFileKit.createDirectory(fontsPath)
                }
                if (!TWXFileKit.isDirectory(customFontsPath)) {
                    TWXFileKit.createDirectory(customFontsPath)
                }

                if (!TWXFileKit.isDirectory(backgroundImagesPath)) {
                    TWXFileKit.createDirectory(backgroundImagesPath)
                }

                // Any zip left from an earlier run is deleted, so the download always starts from
                // an empty file.
                val zipFile = File("$tempZipFolder/temp.zip")
                if (zipFile.exists()) {
                    zipFile.delete()
                }
                if (!zipFile.createNewFile()) {
                    throw RuntimeException("FILE NOT CREATED")
                }
                val source = responseBody!!.source()
                // Passing false opens the file for overwriting rather than appending.
                val sink = FileOutputStream(zipFile, false).sink().buffer()
                val sinkBuffer = sink.buffer
                val total = responseBody.contentLength()
                var totalBytesRead = 0L
                // Starting at -10 rather than 0 makes the first computed value of 0 differ from
                // the last report, so 0 is sent once.
                var downloadProgress = -10
                var bytesRead: Long
                // Each read moves up to 8192 bytes straight into the sink's buffer, and
                // emitCompleteSegments then writes full segments to the file, so memory does not
                // grow with the download size.
                while (source.read(sinkBuffer, 8192L).also { bytesRead = it } != -1L) {
                    totalBytesRead += bytesRead
                    // Integer division happens before the conversion to Double. With total 1000
                    // and 400 bytes read, this gives 20. Only multiples of 20 are reported, so the
                    // download half reports at most 0, 20 and 40. An unknown total (-1) or a total
                    // of 0 stays at 0.
                    val currentDownload = (if (total > 0) totalBytesRead * 50 / total else 0L).toDouble()
                    if (currentDownload % 20 == 0.0 && downloadProgress.toDouble() != currentDownload) {
                        listener.onProgress(currentDownload.toInt())
                        downloadProgress = currentDownload.toInt()
                    }
                    sink.emitCompleteSegments()
                }

                // Flushing before extraction ensures the whole archive is on disk when ZipArchive
                // opens it.
                sink.flush()
                // Extraction progress fills the second half of the progress range
                ZipArchive(zipFile.absolutePath).extractAll(tempFilesFolder, true, "", ActionDispatcher(0, this))

                TWXFileKit.deleteRecursive(tempZipFolder)

                val fontsFolder = File("$tempFilesFolder/custom-fonts")


                // listFiles returns null when the folder is absent, so an archive without custom
                // fonts skips this step.
                if (fontsFolder.listFiles() != null) {
                    for (fontFile in fontsFolder.listFiles()!!) {
                        fontFile.renameTo(File("$customFontsPath/" + fontFile.name))
                    }
                }

                val imagesFolder = File("$tempFilesFolder/images")

                if (imagesFolder.listFiles() != null) {
                    for (imagesFile in imagesFolder.listFiles()!!) {
                        val dstFile = File("$backgroundImagesPath/" + imagesFile.name)
                        imagesFile.renameTo(dstFile)
                    }
                }

                // Files from content-templates go to the templates path held in fontsPath.
                val htmlFolder = File("$tempFilesFolder/content-templates")
                if (htmlFolder.listFiles() != null) {
                    for (htmlFile in htmlFolder.listFiles()!!) {
                        htmlFile.renameTo(File("$fontsPath/" + htmlFile.name))
                    }
                }
                // Files in folders other than the three handled above are discarded with the
                // temporary tree.
                TWXFileKit.deleteRecursive(tempFilesFolder)
                sink.flush()
                sink.close()
                source.close()
                responseBody.close()
                // The final 100 is sent only after every file has been moved and the streams are
                // closed.
                listener.onProgress(100)
            } else {
                // Any other successful code, such as 204, is treated as a failure and carries the
                // code in its message.
                throw RuntimeException("ERROR:($responseCode)")
            }
            return
        }
    }

    fun run(projectId: String) {
        try {
            isRunning = true
            download(projectId)
        } catch (e: Exception) {
            // Every failure is reported as 404 with the exception itself.
            listener.onError(404, e)
        } finally {
            isRunning = false
        }
    }

    companion object {
        // Extraction progress 0..100 fills the second half, 50..100.
        @JvmStatic
        fun onProgress(job: TWXDownloadProjectResourceJob, progress: Long) {
            // Long division halves the value first, so 40 gives 70 and 41 also gives 70.
            job.listener.onProgress((progress / 2 + 50).toInt())
        }
    }
}
