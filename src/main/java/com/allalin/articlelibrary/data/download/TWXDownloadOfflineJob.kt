/*
 * Downloads a project's collections for offline use and tracks the job until every queued piece
 * finishes. start subscribes the job, queues article downloads through the job manager and image
 * fetches through Picasso, and records each queued piece as a tag mapped to false in
 * downloadCount. onDownloadArticleUpdate receives updates from TWXDownloadSubscribe, sets matching
 * tags to true, and refreshes a progress notification that shows only while the keyguard is
 * locked. When no tag is false, close marks every collection offline in one transaction, pushes
 * completion and calls the close callback, while stopCollectionDownload ends the job without
 * marking anything.
 */
package com.allalin.articlelibrary.data.download

import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Handler
import android.text.TextUtils

import androidx.core.app.NotificationCompat

import com.squareup.picasso.Callback
import com.squareup.picasso.Dispatcher
import com.squareup.picasso.FetchAction
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import com.squareup.picasso.Utils

import com.allalin.articlelibrary.data.callbacks.TWXCallback
import com.allalin.articlelibrary.data.download.models.TWXArticleUpdate
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper
import com.allalin.articlelibrary.data.room.models.TWXCollection
import com.allalin.articlelibrary.data.room.models.TWXProject
import com.allalin.articlelibrary.kits.core.TWXLogger

class TWXDownloadOfflineJob(private val context: Context?) : TWXDownloadSubscribe.TWXDownloaderSubscriber {
	private var close: TWXCallback? = null
	var downloadId: String? = null
		private set
	private lateinit var collections: Array<TWXCollection>
	/**
	 * Maps each queued tag to whether it has finished; the job completes once no value is false.
	 */
	private var downloadCount: MutableMap<String, Boolean> = HashMap()
	/**
	 * Item id to compressed content size, filled only for items whose content was queued.
	 */
	private var filesDownloadSize: MutableMap<String, Long> = HashMap()
	/**
	 * Image URL to a fixed 100, filled only for images that go through the asynchronous fetch.
	 */
	private var imagesDownloadSize: MutableMap<String, Int> = HashMap()
	/**
	 * Tags of this job that reached stage 4 or 6; its size is the first number of the
	 * notification's done/total text.
	 */
	private val progressDownload: MutableMap<String, String> = HashMap()
	/**
	 * Item id to content download percent; only ids added in start change, since Map.replace
	 * ignores absent keys.
	 */
	private val offlineProgressZipFiles: MutableMap<String, Int> = HashMap()
	private val offlineProgressImages: MutableMap<String, String> = HashMap()
	private val offlineProgressArticles: MutableMap<String, String> = HashMap()
	/**
	 * Set by stopCollectionDownload so that updates arriving after a stop are ignored.
	 */
	private var stop = false
	private var mNotifyManager: NotificationManager? = null
	private var builder: NotificationCompat.Builder? = null
	private var notificationId = 0
	/**
	 * Bytes queued by this job, while totalSize also counts items already on the device or handled
	 * by another job.
	 */
	private var toDownload: Long = 0
	private var totalSize: Long = 0
	private var title: String? = null
	private var myKM: KeyguardManager? = null

	override fun onDownloadArticleUpdate(update: TWXArticleUpdate) {
		if (stop) return
		// Stages 4 and 6 count as finished for this job's tags; a stage 2 update for its tags only
		// refreshes the notification.
		if (!(update.stage == 4 || update.stage == 6) || !update.tag.startsWith("offline_$downloadId")) {
			if (update.stage == 2 && update.tag.startsWith("offline_$downloadId")) displayNotificationOnlyWhenScreenLocked()
		}else {
			progressDownload[update.tag] = update.stage.toString()
			// Only registered tags are set to true, so an unregistered tag can raise the progress
			// count but never blocks completion.
			if (downloadCount.containsKey(update.tag)) {
				downloadCount[update.tag] = true
			}
			// Completion is checked only while a builder exists, and start creates it before
			// queuing anything.
			if (builder != null) {
				val max = downloadCount.size
				val progress = progressDownload.size
				builder!!.apply {
					mProgressMax = max
					mProgress = progress
					mSubText = NotificationCompat.Builder.limitCharSequenceLength("${progressDownload.size}/${downloadCount.size}")
				}
				displayNotificationOnlyWhenScreenLocked()
				val notCompleted = downloadCount.containsValue(false)
				if (!notCompleted) {
					mNotifyManager!!.cancel(notificationId)
					TWXLogger.info("Offline download completed")
					close(true, downloadId)
				}
			}
		}
		// Runs for every update that passes the stop check, whatever its tag or stage.
		controlDownloadProgressStatus(update.stage, update.item.id, update.tag, update.progress)
	}

	private fun controlDownloadProgressStatus(
		stage: Int,
		itemId: String,
		tag: String,
		progress: Int,
	) {
		// Stage 2 carries a percent, stage 4 sets the content to 100 and records the article,
		// stage 6 records an image; other stages change nothing.
		when (stage) {
			2 -> offlineProgressZipFiles.replace(itemId, progress)
			4 -> {
				offlineProgressZipFiles.replace(itemId, 100)
				offlineProgressArticles[tag] = stage.toString()
			}
			6 -> offlineProgressImages[tag] = stage.toString()
		}
	}

	override fun onDownloadOfflineComplete(downloadId: String) {
	}

	override fun onDownloadFailed(update: TWXArticleUpdate) {
	}

	/**
	 * Unsubscribes first so that no further updates reach this job; with marking, each collection
	 * is set offline and inserted again, and completion is pushed inside the same transaction.
	 */
	private fun close(withMarkingAsOffline: Boolean, downloadId: String?) {
		TWXDownloadSubscribe.remove(this)
		if (withMarkingAsOffline) {
			val database = TWXDatabaseHelper.getDatabase(context)!!
			database.runInTransaction {
				for (collection in this.collections) {
					val markAsOffline = arrayOf(collection.apply { offline = true })
					database.collectionsDao()!!.insert(markAsOffline)
				}
				if (downloadId != null) {
					TWXDownloadSubscribe.pushDownloadOfflineComplete(downloadId)
				}
			}
		}
		// The callback runs on completion, on a stop and when there is no context.
		close!!.callback()
	}

	val downloadProgress: Map<String, Any>
		get() {
			val map: MutableMap<String, Any> = HashMap()
			map[OFFLINE_PROGRESS_ARTICLES] = offlineProgressArticles
			map[OFFLINE_PROGRESS_IMAGES] = offlineProgressImages
			map[OFFLINE_PROGRESS_ZIP_FILES] = offlineProgressZipFiles
			map[OFFLINE_ZIP_FILES_SIZE] = filesDownloadSize
			map[OFFLINE_IMAGES_SIZE] = imagesDownloadSize
			map[OFFLINE_TOTAL_SIZE_TO_DOWNLOAD] = totalSize
			map[OFFLINE_SIZE_DOWNLOADED] = totalSize - toDownload
			return map
		}

	fun start(
		downloadId: String,
		project: TWXProject,
		collections: Array<TWXCollection>,
		close: TWXCallback?,
	) {
		this.close = close
		this.downloadId = downloadId
		if (context != null) {
			this.collections = collections
			TWXDownloadSubscribe.subscribe(this)
			if (mNotifyManager == null) {
				mNotifyManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
			}
			val km = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
			myKM = km
			val importance = NotificationManager.IMPORTANCE_HIGH
			val mChannel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance)
			mNotifyManager!!.createNotificationChannel(mChannel)
			notificationId = 0
			// Sums the first 50 signed bytes of downloadId, so the id "ab" gives 97 + 98 = 195,
			// and the same downloadId always gives the same id.
			downloadId.toByteArray().take(50).forEach { byte -> notificationId += byte }
			title = project.title
			if (collections.size == 1) title = "${project.title} - ${collections[0].title}"
			builder = build()
			builder!!.mContentText = NotificationCompat.Builder.limitCharSequenceLength("Download in progress")
			val database = TWXDatabaseHelper.getDatabase(context)
			this.filesDownloadSize = HashMap()
			this.imagesDownloadSize = HashMap()
			this.downloadCount = HashMap()
			for (group in collections) {
				val grouped = database!!.itemDao()!!.getAllFromCollectionId(project.id, group.id)!!
				for (item in grouped) {
					// Article tags take the form offline_<downloadId>_<itemId>_<name> and image
					// tags offline_<downloadId>_<itemId>_<url>, so both match the prefix checked
					// in onDownloadArticleUpdate.
					val tag = "offline_${downloadId}_${item!!.id}"
					val compressedSize = database.itemDao()!!.getContentSize(item.targetId)
					// Added before the downloaded check, so items already on the device still
					// count toward the total.
					totalSize += compressedSize
					if (item.isDownloaded(context)) {
						continue
					}
					// Items another job is already downloading are neither tracked nor have their
					// images fetched here.
					if (!TWXDownloadManager.getJobManager(context)!!.isDownloadingArticle("${tag}_${item.name}")) {
						if (item.hasContent) {
							toDownload += compressedSize
							filesDownloadSize[item.id] = compressedSize
							offlineProgressZipFiles[item.id] = 0
							downloadCount["${tag}_${item.name}"] = false
							TWXDownloadManager.getJobManager(context)!!
								.downloadArticle("${tag}_${item.name}", project, group, item, true)
						}
						val imageMap = item.imageLibrary!!
						for ((_, imgUrl) in imageMap.entries) {
							if (TextUtils.isEmpty(imgUrl)) continue
							// When the blocking get succeeds, nothing is registered; only a thrown
							// exception turns the image into a tracked piece.
							try {
								val requestCreator = Picasso.get().load(imgUrl)
								requestCreator.priority(Picasso.Priority.HIGH)
								requestCreator.get()
							} catch (e: Exception) {
								downloadCount["${tag}_${imgUrl}"] = false
								imagesDownloadSize[imgUrl!!] = 100
								val requestCreator = Picasso.get().load(imgUrl)
								val picasso = requestCreator.picasso
								// Errors also report success, so a failed image still completes
								// its tag and cannot keep the job open.
								val callback = object : Callback {

									override fun onSuccess() {
										val update = TWXArticleUpdate("${tag}_$imgUrl", item, 6)
										update.progress = 100
										TWXDownloadSubscribe.pushDownloadArticleUpdate(update)
									}

									override fun onError(e: Exception) {
										onSuccess()
									}

								}
								// Queue a fetch of the image, reporting completion through the callback
								val started = System.nanoTime()
								// A deferred request is rejected, a request without a priority
								// gets LOW, and a request without a uri queues nothing.
								if (requestCreator.deferred) {
									throw IllegalStateException("Fit cannot be used with fetch.")
								}
								val requestBuilder = requestCreator.data
								if (requestBuilder.uri != null) {
									val priority = requestBuilder.priority
									if (priority == null) {
										if (priority != null) {
											throw IllegalStateException("Priority already set.")
										}
										requestBuilder.priority = Picasso.Priority.LOW
									}
									val request = requestCreator.createRequest(started)
									val key = Utils.createKey(request, StringBuilder())
									// When bit 0 of requestCreator.memoryPolicy is clear and
									// picasso.quickMemoryCacheCheck(key) returns a value, the callback
									// runs at once instead of posting REQUEST_SUBMIT to the handler.
									if ((requestCreator.memoryPolicy and MemoryPolicy.NO_CACHE.index) == 0 && picasso.quickMemoryCacheCheck(key) != null) {
										callback.onSuccess()
									} else {
										val action = FetchAction(requestCreator.picasso, request, requestCreator.memoryPolicy, requestCreator.networkPolicy, key, callback)
										val handler: Handler = picasso.dispatcher.handler
										handler.sendMessage(handler.obtainMessage(Dispatcher.REQUEST_SUBMIT, action))
									}
								}
							}
						}
					}
				}
			}
			// No pending tags means every item was already present or handled elsewhere, so the
			// collections are marked offline at once.
			if (downloadCount.isEmpty()) {
				close(true, downloadId)
			} else {
				// Usually shows 0/N here, because progressDownload fills only as finished updates
				// arrive.
				builder!!.mSubText = NotificationCompat.Builder.limitCharSequenceLength("${progressDownload.size}/${downloadCount.size}")
				displayNotificationOnlyWhenScreenLocked()
			}

		} else {
			// Without a context there is no database to mark, so the job only closes.
			close(false, downloadId)
		}
	}

	/**
	 * Each call decides again: it shows the notification while the keyguard is locked and cancels
	 * any shown one otherwise.
	 */
	private fun displayNotificationOnlyWhenScreenLocked() {
		if ((mNotifyManager != null) && (builder != null)) {
			if ((myKM != null) && (myKM!!.isKeyguardLocked)) {
				mNotifyManager!!.notify(notificationId, builder!!.build())
			}else {
				mNotifyManager!!.cancel(notificationId)
			}
		}
	}

	/**
	 * The initial 10/0 progress is replaced by the tag counts on the first finished update; the
	 * title includes the project title only when that is non-empty.
	 */
	private fun build(): NotificationCompat.Builder {
		return NotificationCompat.Builder(context!!, CHANNEL_ID).apply {
			mProgressMax = 10
			mProgress = 0
			setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true)
			setFlag(Notification.FLAG_ONGOING_EVENT, false)
			title?.takeIf { it.isNotEmpty() }?.let {
				mContentTitle = NotificationCompat.Builder.limitCharSequenceLength("Download Offline ($it)")
			} ?: run { mContentTitle = NotificationCompat.Builder.limitCharSequenceLength("Download Offline") }
			val icon = context.applicationInfo.icon
			mNotification.icon = icon
		}
	}

	/**
	 * close runs the callback before stop is set; stop then drops any update still being
	 * delivered, and the notification is cancelled in case one is shown.
	 */
	fun stopCollectionDownload(downloadId: String?) {
		close(false, downloadId)
		stop = true
		mNotifyManager?.cancel(notificationId)
	}

	companion object {

		private const val CHANNEL_ID = "channel-01"
		private const val CHANNEL_NAME = "Offline Channel"

		/**
		 * Keys of the map returned by downloadProgress.
		 */
		const val OFFLINE_PROGRESS_ZIP_FILES = "offlineProgressZipFiles"
		const val OFFLINE_PROGRESS_IMAGES = "offlineProgressImages"
		const val OFFLINE_PROGRESS_ARTICLES = "offlineProgressArticles"
		const val OFFLINE_ZIP_FILES_SIZE = "offlineZipFilesSize"
		const val OFFLINE_IMAGES_SIZE = "offlineImagesSize"
		const val OFFLINE_TOTAL_SIZE_TO_DOWNLOAD = "totalSizeToDownload"
		const val OFFLINE_SIZE_DOWNLOADED = "sizedownloaded"
	}
}
