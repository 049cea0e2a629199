package com.allalin.articlelibrary.ui.activities.pdf

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.dispatch.ActionDispatcher
import com.allalin.articlelibrary.data.retrofit.base.TWXRetrofitBase
import com.allalin.articlelibrary.data.room.RoomCallback
import com.allalin.articlelibrary.data.room.TWXDatabase
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper
import com.allalin.articlelibrary.data.room.models.TWXCollection
import com.allalin.articlelibrary.data.room.models.TWXCollectionStyle
import com.allalin.articlelibrary.data.room.models.TWXContentItem
import com.allalin.articlelibrary.data.room.models.TWXProject
import com.allalin.articlelibrary.data.userSettings.TWXReaderSettings
import com.allalin.articlelibrary.databinding.LayoutLoadingCollectionBinding
import com.allalin.articlelibrary.kits.TWXActivityKit
import com.allalin.articlelibrary.kits.TWXFileKit
import com.allalin.articlelibrary.kits.TWXHttpKit
import com.allalin.articlelibrary.ui.TWXAlerter
import com.allalin.articlelibrary.ui.TWXNavigator
import com.allalin.articlelibrary.ui.activities.base.TWXBaseActivity
import com.allalin.articlelibrary.ui.activities.base.TWXMenuItemsClickListener
import com.allalin.pdflibrary.R
import com.allalin.allalin.Allalin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.BufferedSink
import okio.BufferedSource
import okio.buffer
import okio.sink
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException

class TWXExternalPDFDownloadProgressActivity : TWXBaseActivity(), TWXMenuItemsClickListener {

	// PRIVATE PROPERTIES
	private lateinit var context: Activity
	/**
	 * Taken from the intent in onCreate.
	 */
	private var coverThumbnail: String? = null
	// Set when the screen is destroyed; read by the download thread.
	@Volatile
	private var isCancelled = false
	/**
	 * Inflated in onCreate before the database task starts; the download thread updates its
	 * progress bar.
	 */
	private lateinit var layoutLoadingCollectionBinding : LayoutLoadingCollectionBinding

	// PRIVATE PROPERTIES
	private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActionDispatcher(12, this))

	private fun downloadExternalPdf(url: String?, pageNumber: Int) {
		if (url != null && !url.startsWith("file://") && !isCancelled) {
			val runnable = Runnable {
				try {
					// Create an HTTP client.
					val client = TWXHttpKit.getOkHttpClient(context, true, true)
					// The request is built with the shared base values for this context.
					val request: Request = TWXRetrofitBase.getRequest(url, TWXRetrofitBase.getBaseValues(context))

					// Make sure the cache directory exists.
					TWXFileKit.createDirectory(TWXFileKit.cachePath(context))

					// Delete any existing file to prevent conflicts.
					val filePath = TWXFileKit.cachePath(context) + "/test.pdf"
					// The name is fixed, so each download overwrites the file left by the previous
					// one.
					val file = File(filePath)
					if (file.exists()) {
						file.delete()
					}
					// If the file cannot be created fresh, the screen finishes without opening
					// anything.
					if (file.createNewFile()) {
						// Create a response.
						val response : Response = client.newCall(request).execute()
						// An error status carries no PDF: it is shown as an error and nothing is opened.
						if (!response.isSuccessful) {
							response.close()
							// Closed first so the connection is freed; the IOException handler
							// below shows the error toast and finishes.
							throw IOException("HTTP " + response.code + " for " + url)
						}

						// Start reading the response body content length.
						val body : ResponseBody = response.body!!
						// Total size used as the denominator for the progress percentage.
						val contentLength : Long = body.contentLength()
						val source : BufferedSource = body.source()
						// Bytes read from the network go into this sink's buffer and are written
						// out to the cache file.
						val sink : BufferedSink = file.outputStream().sink().buffer()
						val sinkBuffer = sink.buffer

						var totalBytesRead : Long = 0
						// Starts below 0 so the first multiple of ten, 0 %, still updates the bar.
						var lastMultipleOfTen = -10
						var bytesRead : Long

						try {
							// Reads up to 8192 bytes per call and returns -1 once the body is
							// exhausted.
							bytesRead = source.read(sinkBuffer, 8192)

							// The download stops when the screen is left.
							while (bytesRead != -1L && !isCancelled) {
								// Writes full buffer segments to the file, so memory use stays
								// bounded however large the PDF is.
								sink.emitCompleteSegments()

								// Keep track of the total number of bytes read.
								totalBytesRead += bytesRead

								// Every 10 percent update the progress bar.
								val percentage : Double = (100 * totalBytesRead / contentLength).toDouble()
								// Integer division makes the percentage whole. For example, 5000
								// of 20000 bytes gives 25, which is skipped, while 6000 gives 30,
								// which updates the bar. lastMultipleOfTen stops the same value
								// from being set again on later chunks.
								if (percentage % 10 == 0.0) {
									if (percentage.toInt() != lastMultipleOfTen) {
										lastMultipleOfTen = percentage.toInt()
										layoutLoadingCollectionBinding.progressBar.setProgress(lastMultipleOfTen, true)
									}
								}

								// Check the next bytes.
								bytesRead = source.read(sinkBuffer, 8192)
							}

							// Pushes the last partial segment to the file before it is closed and
							// handed on.
							sink.flush()
						} finally {
							// Runs even when reading fails, so the file, the stream and the
							// response are always closed.
							sink.close()
							source.close()
							body.close()
						}

						// If cancelled during the download, the part read stays in the cache and
						// nothing is opened.
						if (!isCancelled) {
							// Opens the downloaded cache file at the requested page, then closes
							// this progress screen.
							TWXNavigator.navigateToPDFController(file.path, project!!, collection, context, launcher, contentItem, project?.title, pageNumber)
							finish()
						}

					} else {
						finish()
					}
				} catch (e: UnsupportedEncodingException) {
					// An encoding failure finishes the screen without showing a message.
					e.printStackTrace()
					finish()
				} catch (ex: IOException) {
					ex.printStackTrace()
					displayErrorMessage()
					finish()
				}
			}
			// A plain thread keeps the blocking network call off the main thread.
			val thread: Thread = Thread(runnable)
			thread.start()
		} else if (url != null && !isCancelled) {
			TWXNavigator.navigateToPDFController(Uri.parse(url).path, project!!, collection, context, launcher, contentItem, project?.title, pageNumber)
			finish()
		} else {
			// Reached for a null URL, or when the screen was already cancelled.
			finish()
		}
	}

	// OVERRIDE METHODS
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Set the context.
		context = this

		// Get the laucncer activity's passed in arguments
		project = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// API 33 and above use the typed getParcelableExtra; older versions fall back to the
			// deprecated form.
			intent.getParcelableExtra("project", TWXProject::class.java)
		} else {
			@Suppress("DEPRECATION")
			intent.getParcelableExtra("project")
		}
		collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			intent.getParcelableExtra("collection", TWXCollection::class.java)
		} else {
			@Suppress("DEPRECATION")
			intent.getParcelableExtra("collection")
		}
		contentItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			intent.getParcelableExtra("contentItem", TWXContentItem::class.java)
		} else {
			@Suppress("DEPRECATION")
			intent.getParcelableExtra("contentItem")
		}

		// Get the optionally passed in arguments.
		val urlString = intent.getStringExtra("url")
		// Page to open, 0 when none is passed.
		val pageNumber = intent.getIntExtra("page_number", 0)
		// The file's base name serves as the screen title.
		val title = Allalin.fileBaseName(urlString)

		coverThumbnail = intent.getStringExtra("cover.thumbnail")
		// The navigation bar's foreground colour is reused to tint the progress bar.
		val interfaceColor : Int = TWXReaderSettings.navBarForegroundColor()

		configureWithProject(project,true, title)
		val container : RelativeLayout = RelativeLayout(this)
		val params : RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)

		container.setBackgroundColor(Color.WHITE)
		// Inflated without a parent; it is added to the container only once the database task
		// returns.
		layoutLoadingCollectionBinding = LayoutLoadingCollectionBinding.inflate(layoutInflater, null, false)
		layoutLoadingCollectionBinding.progressBar.progressTintList = ColorStateList.valueOf(interfaceColor)

		// The query runs on the database, then onResult shows the layout and starts the download,
		// so nothing is fetched before the lookup completes.
		TWXDatabaseHelper.executeTask(this, object : RoomCallback<Any?> {
			var style: TWXCollectionStyle? = null
			@Throws(Exception::class)
			override fun executeQuery(database: TWXDatabase): Any? {
				// The style is looked up only when both project and collection arrived in the
				// intent.
				if (project != null && collection != null) {
					val styleDao = database.collectionStyleDao()!!
					style = styleDao.getFromCollectionStyleId(project?.id, collection?.collectionStyleId)
				}
				return null
			}

			override fun onResult(result: Any?) {
				val contentParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
				contentParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
				container.addView(layoutLoadingCollectionBinding.root, contentParams)
				setContentView(container, params)
				downloadExternalPdf(urlString, pageNumber)
			}
		})
	}

	override fun onDestroy() {
		// Set before the screen goes away so a running download thread stops its loop and skips
		// navigation.
		isCancelled = true
		super.onDestroy()
	}

	// LISTENERS
	override fun onDatabaseError(error: Exception?) {
		TWXAlerter.showError(error!!.message, context)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// Menu handling is delegated to the shared kit, using this screen's launcher.
		return TWXActivityKit.onOptionsItemSelected(this, launcher, this, item, null, null, null)
	}

	override fun onDetailPageHideTOC() {
		// do nothing.
	}

	override fun onDetailPageToggleTOC() {
		// do nothing.
	}

	override fun forceFullReloadWithHUD(launcher: ActivityResultLauncher<Intent>) {
	}

	// Shows the error on the main thread, as it can be called from the download thread.
	private fun displayErrorMessage() {
		// The download thread may call this, and a toast must be shown from the main thread.
		CoroutineScope(Dispatchers.Main).launch {
			Toast.makeText(this@TWXExternalPDFDownloadProgressActivity, R.string.pdf_error, Toast.LENGTH_SHORT).show()
		}
	}

	companion object {
		/**
		 * Finishes the given activity when a result comes back.
		 */
		@JvmStatic
		fun onResult(activity: TWXExternalPDFDownloadProgressActivity, result: ActivityResult) {
			activity.finish()
		}
	}
}
