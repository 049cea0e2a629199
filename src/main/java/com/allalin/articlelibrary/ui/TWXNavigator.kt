/*
 * Builds and starts the app's screen transitions: project, collection, detail, dialog, PDF,
 * browser, movie, error, mail, dialer and share screens. Most methods fill an Intent with extras
 * and a REQUEST_CODE and start it through the caller's ActivityResultLauncher; a few call
 * startActivity directly. navigateToContentItem is the central dispatcher. It picks a screen by
 * content type, and for PDFs by download, purchase and entitlement state. For collection links it
 * first resolves the target collection on the database callback, then hands off to
 * navigateToViewControllerForCollection. Opening a PDF derives a password, reads the title font
 * from the database and only then launches the reader. Sharing either loads a cover bitmap with
 * Picasso or copies the PDF into cache, then exposes the file through a FileProvider in a chooser.
 */
package com.allalin.articlelibrary.ui

import android.app.Activity
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.pdf.PdfDocument
import android.net.MailTo
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.FileProvider

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import com.foxit.sdk.PDFException
import com.allalin.articlelibrary.R
import com.allalin.articlelibrary.data.download.TWXDownloadManager
import com.allalin.articlelibrary.data.room.RoomCallback
import com.allalin.articlelibrary.data.room.TWXDatabase
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper
import com.allalin.articlelibrary.data.room.models.TWXCollection
import com.allalin.articlelibrary.data.room.models.TWXContentItem
import com.allalin.articlelibrary.data.room.models.TWXCustomFont
import com.allalin.articlelibrary.data.room.models.TWXProject
import com.allalin.articlelibrary.kits.TWXActivityKit
import com.allalin.articlelibrary.kits.TWXColorKit
import com.allalin.articlelibrary.kits.TWXDeviceKit
import com.allalin.articlelibrary.kits.TWXFileKit
import com.allalin.articlelibrary.kits.TWXTranslationKit
import com.allalin.articlelibrary.kits.core.TWXLogger
import com.allalin.articlelibrary.ui.activities.TWXProjectActivity
import com.allalin.articlelibrary.ui.activities.collection.browse.TWXBrowseCollectionActivity
import com.allalin.articlelibrary.ui.activities.collection.downloads.TWXDownloadsActivity
import com.allalin.articlelibrary.ui.activities.collection.library.TWXLibraryActivity
import com.allalin.articlelibrary.ui.activities.collection.search.TWXSearchActivity
import com.allalin.articlelibrary.ui.activities.detail.TWXDetailCollectionActivity
import com.allalin.articlelibrary.ui.activities.dialog.TWXDialogActivity
import com.allalin.articlelibrary.ui.activities.error.TWXErrorActivity
import com.allalin.articlelibrary.ui.activities.loading.TWXDownloadingActivity
import com.allalin.articlelibrary.ui.activities.movie.TWXFullScreenMovieActivity
import com.allalin.articlelibrary.ui.activities.pdf.TWXExternalPDFDownloadProgressActivity
import com.allalin.articlelibrary.ui.activities.pdf.TWXPDFDownloadProgressActivity
import com.allalin.articlelibrary.ui.activities.webbrowser.TWXWebBrowserViewController
import com.allalin.articlelibrary.ui.detail.article.pdf.TWXPdfHandler
import com.allalin.articlelibrary.util.analytics.TWXNewAnalyticsService
import com.allalin.articlelibrary.util.categories.TWXMailTo
import com.allalin.pdflibrary.TWXPdfViewActivity
import com.allalin.pdflibrary.models.TWXPdfContainer
import com.allalin.pdflibrary.models.TWXPdfReaderOptions

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.regex.Pattern

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A stateless singleton: apart from one constant it holds no fields, so each call builds fresh
 * Intents and calls do not depend on one another's order.
 */
object TWXNavigator {
    /**
     * Sent as the REQUEST_CODE extra only by navigateToProject; every other launcher call puts a
     * literal number in that extra instead.
     */
    private const val PROJECT_ACTIVITY_REQUEST_ID = 4039

    /**
     * Turns each byte into exactly two lowercase hex digits. Masking with 0xff maps the signed
     * byte to 0..255, and adding 0x100 forces a three-digit hex string whose leading "1" is then
     * dropped, which keeps the zero padding. Example: byte 0x0a gives 10+256=266, which is "10a",
     * so "0a" is appended; byte -1 gives 255+256=511, which is "1ff", so "ff" is appended.
     */
    private fun byteArrayToHexString(bytes: ByteArray): String {
        val sb = StringBuilder()
        for (b in bytes) {
            val result = ((b.toInt() and 0xff) + 0x100).toString(16)
            sb.append(result.substring(1))
        }
        return sb.toString()
    }

    /**
     * Writes the bitmap to the app's external pictures directory and returns a content Uri for it,
     * or null when writing throws an IOException. The directory is emptied first, so at most one
     * shared image file is kept there at any time, and each new share replaces the previous one.
     */
    private fun getLocalBitmapUri(context: Context, bmp: Bitmap, fileName: String, asPdf: Boolean = false): Uri? {
        var bmpUri: Uri? = null
        try {

            // Clean
            TWXFileKit.deleteRecursive(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!)

            // Store
            val file: File
            // In PDF mode the file is a single page whose size equals the bitmap's pixel width and
            // height, with the bitmap drawn at the origin without scaling.
            if (asPdf) {
                file = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "$fileName.pdf")
                val pdfDocument = PdfDocument()
                val pageInfo = PdfDocument.PageInfo.Builder(bmp.width, bmp.height, 1).create()
                val page = pdfDocument.startPage(pageInfo)
                page.canvas.drawBitmap(bmp, 0f, 0f, null)
                pdfDocument.finishPage(page)
                // The finally block closes the PdfDocument even when writing the stream throws, so
                // its native resources are released before the IOException reaches the outer
                // catch.
                try {
                    FileOutputStream(file).use { fos -> pdfDocument.writeTo(fos) }
                } finally {
                    pdfDocument.close()
                }
            } else {
                file = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "$fileName.png")
                val out = FileOutputStream(file)
                // PNG is lossless, so Android ignores the quality value of 90 for this format.
                bmp.compress(Bitmap.CompressFormat.PNG, 90, out)
                out.close()
            }

            // Get path
            bmpUri = FileProvider.getUriForFile(context, context.applicationContext.packageName + ".provider", file)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return bmpUri
    }

    /**
     * Stores project, collection and content item under the shared TWXItentExtra keys. Null
     * arguments are put as they are, so the receiving screen gets null extras rather than missing
     * ones.
     */
    private fun getProjectIntent(context: Context, clazz: Class<*>, project: TWXProject?, collection: TWXCollection?, contentItem: TWXContentItem?): Intent {
        val intent = Intent(context, clazz)
        intent.putExtra(TWXItentExtra.PROJECT, project)
        intent.putExtra(TWXItentExtra.COLLECTION, collection)
        intent.putExtra(TWXItentExtra.CONTENT_ITEM, contentItem)
        return intent
    }

    /**
     * Opens the detail collection screen at the given page, with REQUEST_CODE 10, so the result
     * comes back to the caller's launcher.
     */
    internal fun navigateToDetailViewControllerForCollection(project: TWXProject, collection: TWXCollection?, item: TWXContentItem?, pageNumber: Int, activity: Activity, launcher : ActivityResultLauncher<Intent>) {
        val intent = getProjectIntent(activity, TWXDetailCollectionActivity::class.java, project, collection, item)
        intent.putExtra("page_number", pageNumber)
        intent.putExtra("REQUEST_CODE", 10)
        launcher.launch(intent,null)
    }

    /**
     * Only builds the Intent and does not start it. Callers add a REQUEST_CODE and sometimes flags
     * before launching. fragmentId selects the start fragment in TWXDialogActivity, and
     * defaultBackAction is passed through unchanged.
     */
    private fun navigateToDialog(activity: Activity, fragmentId: Int, project: TWXProject?, collection: TWXCollection?, contentItem: TWXContentItem?, defaultBackAction: Int): Intent {
        val intent = Intent(activity, TWXDialogActivity::class.java)
        intent.putExtra("ARG_START_FRAGMENT_ID", fragmentId)
        intent.putExtra(TWXItentExtra.PROJECT, project)
        intent.putExtra(TWXItentExtra.COLLECTION, collection)
        intent.putExtra(TWXItentExtra.CONTENT_ITEM, contentItem)
        intent.putExtra(TWXItentExtra.DEFAULT_BACK_ACTION, defaultBackAction)
        return intent
    }

    /**
     * Opens the PDF download-progress screen with the page number and a thumbnail URL, with any
     * "&size=0" text removed from it.
     */
    internal fun navigateToPDFDownloadProgressControllerForContentItem(project: TWXProject, collection: TWXCollection?, item: TWXContentItem?, pageNumber: Int, context: Context, launcher : ActivityResultLauncher<Intent>) {
        val intent = getProjectIntent(context, TWXPDFDownloadProgressActivity::class.java, project, collection, item)
        intent.putExtra("page_number", pageNumber)
        // The item must be non-null; an item without a cover image URL sends no thumbnail.
        intent.putExtra("cover.thumbnail", item!!.getCoverImageUrl(true, 0, 0)?.replace("&size=0", ""))
        launcher.launch(intent,null)
    }

    /**
     * Returns silently when the file at path does not exist. If copying into the share cache
     * fails, the error is logged and navigateToShare still runs with a null object, so the chooser
     * opens with subject and text only. The true flag is passed as display, but it only affects
     * Bitmap objects.
     */
    private fun navigateToSendFullPdf(item: TWXContentItem, context: Context, path: String) {
        val sourceFile = File(path)
        if (!sourceFile.exists()) return

        val fileToShare = prepareFileForSharing(context, sourceFile)
        if (fileToShare == null) {
            TWXLogger.error("Unable to share PDF: file preparation failed.")
        }
        navigateToShare(item, context, fileToShare, true)
    }

    /**
     * Copies the PDF into a "shared_pdfs" folder under the external cache directory, keeping its
     * file name and overwriting an earlier copy with the same name. Any exception, including a
     * failed copy, is logged and turned into a null result.
     */
    private fun prepareFileForSharing(context: Context, originalFile: File): File? {
        return try {
            val sharedDir = File(context.externalCacheDir, "shared_pdfs")
            if (!sharedDir.exists()) sharedDir.mkdirs()

            val sharedFile = File(sharedDir, originalFile.name)
            originalFile.copyTo(sharedFile, overwrite = true)
            sharedFile
        } catch (e: Exception) {
            TWXLogger.error("Unable to prepare file for sharing: ${e.message}")
            null
        }
    }

    /**
     * Returns the SHA-1 digest of the UTF-8 bytes as 40 lowercase hex characters (20 bytes, two
     * characters each). If the platform has no SHA-1 provider, the error is logged and an empty
     * string is returned.
     */
    private fun toSHA1(text: String): String {
        var messageDigest: MessageDigest? = null

        try {
            messageDigest = MessageDigest.getInstance("SHA-1")
        } catch (e: NoSuchAlgorithmException) {
            TWXLogger.error(e)
        }

        return if (messageDigest != null) {
            val textBytes = text.toByteArray(Charsets.UTF_8)
            byteArrayToHexString(messageDigest.digest(textBytes))
        } else {
            ""
        }
    }

    /**
     * Shows a system chooser for an ACTION_VIEW of the URL, titled "Go to <url>". Any exception,
     * such as no app being able to handle the Uri, is logged and not rethrown.
     */
    fun navigateToBrowser(url: String, context: Context) {
        try {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            context.startActivity(Intent.createChooser(intent, "Go to $url"))

        } catch (e: Exception) {
            TWXLogger.error("Cannot navigate to URL: " + url, e)
        }
    }

    /**
     * Every occurrence of "callto" in the URL is replaced with "tel", so "callto:123" becomes
     * "tel:123". The dialer is only opened when the device reports telephony; otherwise a long
     * toast is shown.
     */
    fun navigateToCall(context: Context, url: String) {
        if (TWXDeviceKit.isTelephonyEnabled(context)) {
            val pattern = Pattern.compile("callto")
            val matcher = pattern.matcher(url)
            val result = matcher.replaceAll("tel")

            // ACTION_DIAL does not actually dial anything, it just dismisses this app and loads a dialer popup
            // Without permission, though.
            val uri = Uri.parse(result)
            val intent = Intent(Intent.ACTION_DIAL, uri)
            context.startActivity(intent)
        } else {
            Toast.makeText(context, "Telephony is not enabled on this device", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The item must be non-null, because its content type is read with !!. PDFs, collection links
     * and web links each have their own branch; every other content type opens the detail
     * collection screen.
     */
    fun navigateToContentItem(item: TWXContentItem?, collection: TWXCollection?, project: TWXProject, pageNumber: Int,
                              context: Activity, launcher : ActivityResultLauncher<Intent>) {
        // Navigate to content item

        when (item!!.contentType) {
            "pdf" -> {
                // The download check runs on the IO dispatcher and the screen choice on Main.
                // Example of the choice: an entitlement-required collection without a token opens
                // the detail screen. A downloaded, purchased, free item with no collection opens
                // the reader directly. The same item in a purchased, non-free collection goes
                // through the progress screen. Anything not downloaded, purchased and free also
                // goes through the progress screen.
                CoroutineScope(Dispatchers.IO).launch {
                    val isDownloaded = item.isDownloaded(context)
                    withContext(Dispatchers.Main) {
                        if (collection != null
                            && collection.requiresEntitlements
                            && !project.hasEntitlementToken()) {
                            navigateToDetailViewControllerForCollection(project, collection, item, pageNumber, context, launcher)
                        } else if (isDownloaded
                            && item.isPurchased(context)
                            && item.isFree) {
                            if (collection == null
                                || collection.isPurchased(context)
                            ) {
                                // Reaching this line means there is no collection or the
                                // collection is purchased. Only a null or free collection skips
                                // the progress screen.
                                if (collection != null && !collection.isFree!!)
                                    navigateToPDFDownloadProgressControllerForContentItem(project, collection, item, pageNumber, context, launcher)
                                else
                                    navigateToPDFControllerForContentItem(project, collection, item, pageNumber, context, launcher)
                            } else {
                                navigateToPDFDownloadProgressControllerForContentItem(project, collection, item, pageNumber, context, launcher)
                            }
                        } else {
                            navigateToPDFDownloadProgressControllerForContentItem(project, collection, item, pageNumber, context, launcher)
                        }
                    }
                }
            }

            "collection-link" -> {
                // Determine which collection to show. Preview / full.
                TWXDatabaseHelper.executeTask(context, object : RoomCallback<TWXCollection> {
                    // Carries the article to open from executeQuery to onResult. executeQuery may
                    // set it to the only PDF of a detail collection. onResult falls back to the
                    // tapped item, so the helper has to run executeQuery before onResult for the
                    // direct link to take effect.
                    private var twxContentItem: TWXContentItem? = null
                    // Always shows a back button and never forces a reload. A null collection from
                    // the query ends in the error alert of navigateToViewControllerForCollection.
                    override fun onResult(collection: TWXCollection?) {
                        if (twxContentItem == null) {
                            twxContentItem = item
                        }
                        navigateToViewControllerForCollection(collection, twxContentItem, project, context, true, false, pageNumber,launcher)
                    }

                    override fun executeQuery(database: TWXDatabase): TWXCollection? {
                        val contentItemDao = database.itemDao()

                        // When the item has no target collection id, the id is taken from the
                        // content item it targets. That content item must exist, or the !! throws
                        // inside the query.
                        val targetId = if (item.targetCollectionId == null) {
                            val targetItem: TWXContentItem? = contentItemDao?.getById(item.targetContentItemId)
                            targetItem!!
                            .targetCollectionId
                        } else {
                            item.targetCollectionId
                        }

                        val collectionDao = database.collectionsDao()
                        collectionDao!!.let {
                            var collection = it.find(targetId)!!

                            var navigatingTo: TWXCollection? = null

                            // A paid collection that is not purchased and has a non-empty preview
                            // id is replaced by its preview. If the preview id finds no row,
                            // navigatingTo stays null and the full collection is used.
                            if (!collection.isFree!!
                                && collection.previewCollectionId != null
                                && collection.previewCollectionId!!.isNotEmpty()
                                && !collection.isPurchased(context)) {
                                // Not entitled. Navigate to preview version.
                                navigatingTo = it.find(collection.previewCollectionId)
                            }

                            // After this branch, navigatingTo and collection refer to the same
                            // object, so the single-item check, the prefetch and the return value
                            // all use the preview whenever one was found.
                            if (navigatingTo == null) {
                                navigatingTo = collection
                            } else {
                                // We navigate to a preview collection. Always navigate to browse view.
                                collection = navigatingTo
                            }

                            // The shortcut applies only when the collection holds exactly one
                            // item, that item is a PDF and the collection opens as "detail". With
                            // zero items or two or more, twxContentItem keeps its earlier value.
                            if (contentItemDao!!.getCount(project.id, collection.id) == 1) {
                                val items = contentItemDao.getAll(project.id, collection.id)
                                val item = items!![0]

                                if (item!!.contentType == "pdf" && collection.openCollectionAs == "detail") {
                                    // OK we have one PDF article in a detail view. Direct link to that article.
                                    twxContentItem = item
                                }
                            }

                            // Prefetches the item with the lowest sortOrder, because that is the
                            // first one the user will see. pdf, weblink and placeholder items are
                            // skipped because the web-view article download does not apply to
                            // them. The download is started on IO and not awaited, and nothing
                            // happens if getJobManager returns null.
                            val contentItems = contentItemDao.getAllFromCollectionId(project.id, navigatingTo.id)
                            contentItems.sortedBy { it.sortOrder }.firstOrNull()?.let { articleItem ->
                                if (listOf("pdf", "weblink", "placeholder").contains(articleItem.contentType)) {
                                    // Not WebView compatible. Don't download.
                                    return@let
                                }
                                CoroutineScope(Dispatchers.IO).launch {
                                    TWXDownloadManager.getJobManager(context)?.downloadArticle(
                                        collection.id,
                                        project,
                                        collection,
                                        articleItem,
                                        false
                                    )
                                }
                            }
                            // The collection returned here is what onResult receives and navigates
                            // to.
                            return collection
                        }
                    }
                })
            }

            "weblink" -> {
                // A web link needs non-null contentData and a non-null collection; TWXUrlNavigator
                // decides where the URL leads.
                TWXUrlNavigator(item.contentData!!, context, launcher, project, collection!!, item).start()
            }

            else -> navigateToDetailViewControllerForCollection(project, collection, item, pageNumber, context, launcher)
        }
    }

    /**
     * Opens the downloads screen with an optional query under "downloadQuery" and REQUEST_CODE 10.
     */
    fun navigateToDownloads(query: String?, project: TWXProject?, activity: Activity, launcher : ActivityResultLauncher<Intent>) {
        val intent = Intent(activity, TWXDownloadsActivity::class.java)
        intent.putExtra(TWXItentExtra.PROJECT, project)
        intent.putExtra("downloadQuery", query)
        intent.putExtra("REQUEST_CODE", 10)
        launcher.launch(intent,null)
    }

    /**
     * Rejects anything that is not a mailto link and logs it. Otherwise it fills an ACTION_SEND
     * mail Intent from the parsed parts: "to" is wrapped in a one-element array, while cc, subject
     * and body are passed as parsed. If no app can handle the chooser, an error alert replaces the
     * exception.
     */
    fun navigateToEmailSheet(uri: Uri, context: Context) {
        if (!MailTo.isMailTo(uri.toString())) {
            TWXLogger.error("Invalid mailto link: " + uri)
            return
        }

        val twMailTo = TWXMailTo.parse(uri.toString())
        val i = Intent(Intent.ACTION_SEND)
        i.type = "message/rfc822"
        i.putExtra(Intent.EXTRA_EMAIL, arrayOf(twMailTo.to))
        i.putExtra(Intent.EXTRA_CC, twMailTo.cc)
        i.putExtra(Intent.EXTRA_SUBJECT, twMailTo.subject)
        i.putExtra(Intent.EXTRA_TEXT, twMailTo.body)
        try {
            context.startActivity(Intent.createChooser(i, TWXTranslationKit.translate(context, R.string.send_mail_button)))
        } catch (exception: ActivityNotFoundException) {
            TWXAlerter.showError(R.string.error_no_email_clients_registered, context)
        }

    }

    /**
     * Starts the dialog at fragment 2 with REQUEST_CODE 8. Only the default back action differs: 2
     * when shown as root, 3 otherwise.
     */
    fun navigateToEntitlementsForProject(project: TWXProject, collection: TWXCollection?, contentItem: TWXContentItem?, showAsRoot: Boolean, activity: Activity, launcher : ActivityResultLauncher<Intent>) {
        val intent : Intent
        if (showAsRoot)
            intent = navigateToDialog(activity, 2, project, collection, contentItem, 2)
        else
            intent = navigateToDialog(activity, 2, project, collection, contentItem, 3)

        intent.putExtra("REQUEST_CODE", 8)
        launcher.launch(intent,null)
    }

    /**
     * Starts the error screen in a new task and finishes the calling activity, so going back does
     * not return to the screen that failed.
     */
    fun navigateToErrorView(activity: Activity, errorMesssage: String?, shouldShowReportAProblem: Boolean, shouldAllowJsonToShow: Boolean) {
        val intent = Intent(activity, TWXErrorActivity::class.java)
        intent.putExtra("errorMesssage", errorMesssage)
        intent.putExtra("com.twixl.SHOW_REPORT_A_PROBLEM", shouldShowReportAProblem)
        intent.putExtra("com.twixl.ALLOW_JSON_ERROR_MESSAGE", shouldAllowJsonToShow)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
        activity.finish()
    }

    /**
     * Uses plain startActivity with FLAG_ACTIVITY_NEW_TASK, which Android requires when the
     * context is not an Activity. No result comes back.
     */
    fun navigateToExternalPdfController(project: TWXProject?, path: String?, collection: TWXCollection?, item: TWXContentItem?, context: Context) {
        val intent = Intent(context, TWXExternalPDFDownloadProgressActivity::class.java)
        intent.putExtra("url", path)
        intent.putExtra(TWXItentExtra.PROJECT, project)
        intent.putExtra(TWXItentExtra.COLLECTION, collection)
        intent.putExtra(TWXItentExtra.CONTENT_ITEM, item)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Passes the player id, position, URI and display flags to the fullscreen player as extras and
     * starts it without expecting a result.
     */
    fun navigateToFullscreenMovie(activity: Activity,
                                  resize: Int,
                                  playerId: String?,
                                  position: Long,
                                  playerUri: String?,
                                  transition: String?,
                                  movieControls: Boolean,
                                  posterFrame: Boolean,
                                  loop: Boolean) {
        val movieIntent = Intent(activity, TWXFullScreenMovieActivity::class.java)
        movieIntent.putExtra("movie.player.id", playerId)
        movieIntent.putExtra("movie.resize", resize)
        movieIntent.putExtra("movie.transition", transition)
        movieIntent.putExtra("movie.player.position", position)
        movieIntent.putExtra("movie.player.uri", playerUri)
        movieIntent.putExtra("movie.movie_controls", movieControls)
        movieIntent.putExtra("movie.poster_frame", posterFrame)
        movieIntent.putExtra("movie.loop", loop)

        activity.startActivity(movieIntent)
    }

    /**
     * Uses literal keys that equal the TWXItentExtra values. Any exception from starting the
     * activity is logged with the URL.
     */
    fun navigateToInternalBrowser(url: String?, project: TWXProject, collection: TWXCollection, item: TWXContentItem?, pageNumber: Int, activity: Activity) {
        try {
            val intent = Intent(activity, TWXWebBrowserViewController::class.java)
            intent.putExtra("url", url)
            intent.putExtra("project", project)
            intent.putExtra("collection", collection)
            intent.putExtra("contentItem", item)
            intent.putExtra("page_number", pageNumber)
            activity.startActivity(intent)
        } catch (e: Exception) {
            TWXLogger.error("Cannot navigate to URL: " + url, e)
        }

    }

    /**
     * Opens the library screen with an optional query under "libraryQuery" and REQUEST_CODE 10.
     */
    fun navigateToLibrary(query: String?, project: TWXProject?, activity: Activity, launcher : ActivityResultLauncher<Intent>) {
        val intent = Intent(activity, TWXLibraryActivity::class.java)
        intent.putExtra(TWXItentExtra.PROJECT, project)
        intent.putExtra("libraryQuery", query)
        intent.putExtra("REQUEST_CODE", 10)
        launcher.launch(intent,null)
    }

    /**
     * path must be non-null, because the container is built with path!!; a null path throws before
     * the try's catches apply.
     */
    fun navigateToPDFController(path: String?, project: TWXProject, collection: TWXCollection?, context: Activity,
                                launcher : ActivityResultLauncher<Intent>,
                                item: TWXContentItem?, title: String?, pageNumber: Int) {

        val intent = Intent(context, TWXPdfViewActivity::class.java)

        var password = ""
        // A hashed password is used when the opened document reports any password type other than
        // 1, and also when opening throws PDFException. An IOException leaves the password empty.
        // The hash input is the project id upper-cased with the default locale, followed by a
        // fixed suffix, so for id "abc" it is the SHA-1 of "ABC" plus that suffix.
        try {
            val container = TWXPdfContainer(path!!)
            if (container.doc.passwordType != 1) {
                password = this.toSHA1(project.id.uppercase(Locale.getDefault()) + "YOUR_PDF_PASSWORD_SALT")
            } else
                password = ""
        } catch (e: PDFException) {
            password = this.toSHA1(project.id.uppercase(Locale.getDefault()) + "YOUR_PDF_PASSWORD_SALT")
        } catch (e: IOException) {
            TWXLogger.error("Error initializing TWXPdfContainer: $e")
            password = ""
        }

        val options = TWXPdfReaderOptions(context, path, title, password)
        options.page = pageNumber
        options.handler = TWXPdfHandler(project, collection, item)
        // The colours are parsed before the database task starts and captured by the callback, so
        // onResult only copies finished values into options.
        val backgroundColor = TWXColorKit.parseColor(project.navBarBackgroundColor)
        val foregroundColor = TWXColorKit.parseColor(project.navBarForegroundColor)
        val tintColor = TWXColorKit.parseColor(project.navBarTintColor)

        // Load title font data

        TWXDatabaseHelper.executeTask(context, object : RoomCallback<TWXCustomFont> {
            // Looks up the project's title font by id and returns null when the DAO or the row is
            // missing.
            override fun executeQuery(database: TWXDatabase): TWXCustomFont? {
                val customFontsDao = database.fontsDao()
                customFontsDao?.let {
                    return it.getById(project.titleFontId)
                }

                return null
            }

            // Launching happens inside this callback, so the reader always starts after the font
            // lookup completes, whether or not a font was found.
            override fun onResult(font: TWXCustomFont?) {

                options.titleSize = project.titleFontSize
                options.toolbarIconTintColor = tintColor
                options.toolbarTextColor = foregroundColor
                options.toolbarColor = backgroundColor
                // The share button appears only when sharing or full-PDF sending is enabled and
                // the item has a non-empty article URL; a null item always hides it.
                options.toolbarShareButtonVisible = (project.allowSocialSharing || project.sendFullPdf) && item != null && !item.articleUrl.isNullOrEmpty()

                if (font != null) {
                    options.titleTypefacePath = font.getFontPath(context)
                }

                if (item == null)
                    options.toolbarShareButtonVisible = false

                options.backgroundColor = Color.WHITE
                options.focusBackground = Color.BLACK

                intent.putExtra("com.allalin.EXTRA_PDF_OPTIONS", options)
                intent.putExtra("extraPdfCollectionId", collection?.id)
                intent.putExtra("extraPdfContentItemId", item?.id)
                intent.putExtra("secureWhenInBackground", project.blurWhenInBackground)
                intent.putExtra("savePdfReadPosition", project.savePdfReadPosition)

                // Marks the calling activity's own result as OK before starting the reader, so
                // that result is already set when the caller later finishes.
                context.setResult(Activity.RESULT_OK)
                intent.putExtra("REQUEST_CODE", 10)
                launcher.launch(intent,null)
            }
        })
    }

    /**
     * Resolves the file path on IO because localPath may touch storage. Packaged items use
     * localURL, while all others use the downloaded file's path. The item must be non-null.
     */
    fun navigateToPDFControllerForContentItem(project: TWXProject, collection: TWXCollection?, item: TWXContentItem?, pageNumber: Int, context: Activity,
                                              launcher : ActivityResultLauncher<Intent>) {
        CoroutineScope(Dispatchers.IO).launch {
            // 1. If file is inside publication, return local path. Otherwise return path to downloaded file.
            val localPath = item!!.localPath(context)
            val path = if (item.isPackaged) item.localURL(context) else localPath
            withContext(Dispatchers.Main) {
                // 2. Determine which title to show
                if (item.title != null && item.title!!.length > 0)
                    navigateToPDFController(path, project, collection, context, launcher, item, item.title, pageNumber)
                else
                    navigateToPDFController(path, project, collection, context, launcher, item, project.title, pageNumber)
            }
        }
    }

    /**
     * The paywall view is tracked before launching. project!! is only evaluated when an analytics
     * instance exists, because the safe call skips its arguments when the instance is null.
     */
    fun navigateToPayWall(paywallType: Int, project: TWXProject?, collection: TWXCollection?, contentItem: TWXContentItem?, showAsRoot: Boolean, activity: Activity, launcher : ActivityResultLauncher<Intent>) {
        val analyticsService = TWXNewAnalyticsService.getInstance(activity)
        analyticsService?.trackViewPaywall(project!!, collection, contentItem)

        val intent: Intent
        if (showAsRoot)
            intent = navigateToDialog(activity, 4, project, collection, contentItem, 2)
        else
            intent = navigateToDialog(activity, 4, project, collection, contentItem, 3)

        intent.putExtra("paywall_type", paywallType)
        // CLEAR_TOP with SINGLE_TOP reuses an existing dialog activity that is already on top of
        // the stack instead of stacking a second one, and NO_ANIMATION suppresses the transition.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION)
        intent.putExtra("REQUEST_CODE", 7)
        launcher.launch(intent,null)
    }

    /**
     * CLEAR_TOP removes the activities above an existing project activity in the task, so that
     * activity comes back to the top.
     */
    fun navigateToProject(projectId: String?, lastReceivedUrl: String?, shouldReload: Boolean, activity: Activity,
                          launcher : ActivityResultLauncher<Intent>) {
        val intent = Intent(activity, TWXProjectActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("project-id", projectId)
        intent.putExtra("shouldReload", shouldReload)
        intent.putExtra("lastRecievedUrl", lastReceivedUrl)
        // Without a last received URL, or with an empty value, no show_unpublished extra is sent.
        val uri = Uri.parse(lastReceivedUrl ?: "")
        val showUnpublished = uri.getQueryParameter("show_unpublished")
        if (!showUnpublished.isNullOrEmpty())
            // Upper-cases the first character of show_unpublished and keeps the rest unchanged, so
            // "true" is sent as "True".
            intent.putExtra("showUnpublishedArticles", showUnpublished[0].toString().uppercase(Locale.getDefault()) + showUnpublished.substring(1))
        intent.putExtra("REQUEST_CODE", PROJECT_ACTIVITY_REQUEST_ID)
        launcher.launch(intent,null)
    }

    /**
     * Starts dialog fragment 1 with back action 2 and REQUEST_CODE 13, in a new task.
     */
    fun navigateToReportAProblemForProject(project: TWXProject?, collection: TWXCollection?, item: TWXContentItem?, activity: Activity, launcher : ActivityResultLauncher<Intent>) {
        val intent = navigateToDialog(activity, 1, project, collection, item, 2)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("REQUEST_CODE", 13)
        launcher.launch(intent,null)
    }

    /**
     * Opens the search screen with an optional query under "searchQuery" and REQUEST_CODE 10.
     */
    fun navigateToSearch(query: String?, project: TWXProject?, activity: Activity, launcher : ActivityResultLauncher<Intent>) {
        val intent = Intent(activity, TWXSearchActivity::class.java)
        intent.putExtra(TWXItentExtra.PROJECT, project)
        intent.putExtra("searchQuery", query)
        intent.putExtra("REQUEST_CODE", 10)
        launcher.launch(intent,null)
    }

    /**
     * Settings views are only tracked when a project is given. The dialog starts at fragment 0
     * with back action 2 and REQUEST_CODE 9, and the method always returns true.
     */
    fun navigateToSettingsForProject(project: TWXProject?, collection: TWXCollection?, contentItem: TWXContentItem?, activity: Activity,
                                     launcher : ActivityResultLauncher<Intent>): Boolean {
        if (project != null) {
            val analyticsService = TWXNewAnalyticsService.getInstance(activity)
            analyticsService?.trackViewSettings(project)
        }
        val intent = navigateToDialog(activity, 0, project, collection, contentItem, 2)
        intent.putExtra("REQUEST_CODE", 9)
        launcher.launch(intent,null)
        return true
    }

    /**
     * Sends the full PDF only when a path is given and the project enables sendFullPdf; otherwise
     * the cover image is shared. Only the cover path sets the social-share analytics attributes.
     */
    fun navigateToShare(project: TWXProject, collection: TWXCollection, contentItem: TWXContentItem, context: Context, pdfPath: String?) {
        if (pdfPath != null && (project.sendFullPdf)) {
            navigateToSendFullPdf(contentItem, context, pdfPath)
        } else {
            navigateToShare(project, collection, contentItem, context)
        }
    }

    /**
     * Shows an error alert and stops when the collection is null.
     */
    fun navigateToViewControllerForCollection(collection: TWXCollection?, item: TWXContentItem?, project: TWXProject, activity: Activity,
                                              showBackButton: Boolean, shouldReload: Boolean, pageNumber: Int, launcher : ActivityResultLauncher<Intent>) {
        if (collection == null) {
            TWXAlerter.showError("COLLECTION OR PROJECT EQUALS NULL", activity)
            return
        }

        // The condition reduces to "not atomic, or offline". Example: a PDF item in an atomic,
        // online collection falls through to the collection screen. In a non-atomic collection it
        // opens as a content item at page 0, and the pageNumber given to this method is not used
        // for it.
        if (item != null && item.contentType.equals("pdf", ignoreCase = true) && (!collection.isAtomic || collection.isAtomic && collection.isOffline)) {
            this.navigateToContentItem(item, collection, project, 0, activity, launcher)
            return
        }

        val intent: Intent
        // Collections that open as "detail" use the detail screen; every other value, including
        // null, uses the browse screen.
        if (collection.openCollectionAs == "detail")
            intent = this.getProjectIntent(activity, TWXDetailCollectionActivity::class.java, project, collection, item)
        else
            intent = this.getProjectIntent(activity, TWXBrowseCollectionActivity::class.java, project, collection, item)

        var activityOptions : androidx.core.app.ActivityOptionsCompat? = null
        // Custom transitions are configured only for the root collection opened without a specific
        // item; other launches use the default animation.
        if (collection.isRoot && item==null) {
            activityOptions =TWXActivityKit.configureTransitions(activity)
        }

        intent.putExtra(TWXItentExtra.CONTENT_ITEM, item)
        intent.putExtra("page_number", pageNumber)

        intent.putExtra("show.back.button", showBackButton)
        intent.putExtra("shouldReload", shouldReload)
        intent.putExtra("REQUEST_CODE", 10)
        launcher.launch(intent, activityOptions)
    }

    /**
     * Opens the downloading screen for the project with REQUEST_CODE 14, passing whether it may be
     * closed and whether data must be reloaded.
     */
    fun reloadProject(project: TWXProject?, allowClose: Boolean, reloadData: Boolean, activity: Activity,
                      launcher : ActivityResultLauncher<Intent>) {
        val intent = Intent(activity, TWXDownloadingActivity::class.java)
        intent.putExtra(TWXItentExtra.PROJECT, project)
        intent.putExtra("allowClose", allowClose)
        intent.putExtra("reloadData", reloadData)
        intent.putExtra("REQUEST_CODE", 14)
        launcher.launch(intent,null)

    }

    /**
     * Builds the ACTION_SEND chooser for sharing. The subject defaults to the item's sharing text,
     * or its title when that text is empty. A non-empty title then wins for EXTRA_SUBJECT.
     * Example: sharing text "Read this" and title "Issue 3" give the subject "Issue 3", while
     * "Read this" still names the bitmap file.
     */
    private fun navigateToShare(contentItem: TWXContentItem?, context: Context, shareObject: Any?, display:Boolean = false) {
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        val subject: String = if (contentItem != null) {
            val contentItemSharingText = contentItem.sharingText
            if (TextUtils.isEmpty(contentItemSharingText)) contentItem.title.toString() else contentItemSharingText.toString()
        } else ""

        if (!subject.isNullOrEmpty() && contentItem!!.title!=null && !contentItem!!.title!!.isEmpty()) {
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, contentItem!!.title)
        } else {
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        }

        // Attach text to intent.
        var text = listOfNotNull(contentItem?.sharingText, contentItem?.articleUrl).joinToString(" ")
        if (!TextUtils.isEmpty(text))
            sharingIntent.putExtra(Intent.EXTRA_TEXT, text.trim { it <= ' ' })

        // Attach the image or PDF file, if any.

        if (shareObject != null) {
            if (shareObject is Bitmap) {
                sharingIntent.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(context, shareObject, subject, display))
                sharingIntent.type = "image/*"
            } else if (shareObject is File) {
                sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "${context.packageName}.provider", shareObject))
                sharingIntent.type = "application/pdf"
                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        }

        // Set Options INFO
        val receiver = Intent(context, ApplicationSelectorReceiver::class.java)

        val pendingIntent: PendingIntent
        // The receiver gets a callback with the app the user picks. From Android 12 on, a
        // PendingIntent must state its mutability, and it has to be mutable because the chooser
        // adds the chosen component to it. Request code 0 with UPDATE_CURRENT makes every share
        // reuse one PendingIntent.
        pendingIntent = if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.S )  {
            PendingIntent.getBroadcast(context,0,receiver, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        } else {
            PendingIntent.getBroadcast(context,0,receiver, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        // Open intent
        context.startActivity(Intent.createChooser(sharingIntent,null, pendingIntent.intentSender))
    }



    /**
     * Sets the social-share analytics attributes, then tries a 1000 by 1000 cover image. The
     * online flag is the inverse of offline mode.
     */
    fun navigateToShare(project: TWXProject, collection: TWXCollection, contentItem: TWXContentItem, context: Context) {

        val analyticsService = TWXNewAnalyticsService.getInstance(context)
        analyticsService?.setSocialShareEventAttributes(project, collection, contentItem)

        // Open intent
        if (contentItem.getCoverImageUrl(!project.offlineMode, 1000, 1000) != null) {
            // Picasso loads the cover asynchronously. Both outcomes open the chooser: with the
            // bitmap when it loads, and with text only when it fails.
            Picasso.get()
                    .load(contentItem.getCoverImageUrl(!project.offlineMode, 1000, 1000))
                    .into(object : Target {
                        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}

                        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                            navigateToShare(contentItem, context, bitmap)
                        }

                        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                            navigateToShare(contentItem, context, null)
                        }
                    })
        } else {
            // Without a cover URL, the chooser opens at once with subject and text only.
            navigateToShare(contentItem, context, null)
        }
    }

    /**
     * Extra keys used by getProjectIntent, navigateToDialog and the other launchers that attach a
     * project, collection or content item. Changing a value changes the key under which every
     * screen gets that data.
     */
    private object TWXItentExtra {
        const val PROJECT = "project"
        const val CONTENT_ITEM = "contentItem"
        const val COLLECTION = "collection"
        const val DEFAULT_BACK_ACTION = "default_back_action"
    }
}
