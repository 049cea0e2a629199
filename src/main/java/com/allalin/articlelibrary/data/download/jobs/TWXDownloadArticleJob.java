/*
 * Downloads one content item of a collection and reports progress and failure to subscribers
 * through TWXDownloadSubscribe. run first asks ApplicationCalls for the item's download link.
 * Depending on the item, it then either stores that link as the content URL, or streams the file
 * to a temp path with OkHttp, moves or unzips it into place, and saves the item through the Room
 * item DAO. Progress runs 0 to 5 while the link is fetched, then across the download, then, for
 * article-like types, over a last share of 50 for extraction. pause and close set the volatile
 * isPaused flag and cancel the stored call, and a later run reuses the link saved by an earlier
 * one.
 */
package com.allalin.articlelibrary.data.download.jobs;

import android.content.Context;

import com.allalin.articlelibrary.data.download.TWXDownloadSubscribe;
import com.allalin.articlelibrary.data.download.models.TWXArticleUpdate;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetrofitBase;
import com.allalin.articlelibrary.data.retrofit.calls.ApplicationCalls;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.data.room.dao.TWXContentItemDao;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.TWXFileKit;
import com.allalin.articlelibrary.kits.TWXHttpKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;
import com.allalin.allalin.ZipArchive;

import app.dispatch.ActionDispatcher;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class TWXDownloadArticleJob {

	public static final Companion Companion = new Companion(null);
	public static final String ERROR_CONTENT_ITEM_FAILED = "CONTENT_ITEM_FAILED";
	public static final String ERROR_FAILED_NO_DOWNLOAD_URI = "FAILED_NO_DOWNLOAD_URI";
	/**
	 * Static, so every job in the process shares it, keyed by the update's tag; update drops an
	 * entry when its job reaches 100, and close swaps in a new map for all jobs.
	 */
	private static Map<String, Integer> retryArticles = new HashMap();
	/**
	 * Link from the link request; once it is set, run skips that request and downloads from it
	 * directly.
	 */
	private String contentUri;
	private final Context context;
	/**
	 * The call in flight, kept so pause and close can cancel it while execute or read blocks.
	 */
	private Call downloadCall;
	private final TWXCollection collection;
	private final boolean isDownloadOffline;
	private boolean isFinished;
	/**
	 * Volatile so a pause made on another thread is seen by the read loop, which checks it before
	 * each chunk.
	 */
	private volatile boolean isPaused;
	private final TWXContentItem item;
	private Date lastPauseTime;
	/**
	 * Total expected bytes, -1 until the first successful response sets it.
	 */
	private long initialContentLengthDownload;
	private final int progressDownloadChunk;
	private int progressDownloadContentItemChunk;
	private final int progressProcessChunk;
	private final TWXProject project;
	private final TWXArticleUpdate update;

	public TWXDownloadArticleJob(Context context, String colId, TWXProject project, TWXCollection collection, TWXContentItem item, boolean isDownloadOffline) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(project, "project");
		Intrinsics.checkNotNullParameter(collection, "collection");
		this.context = context;
		this.project = project;
		this.collection = collection;
		this.item = item;
		this.isDownloadOffline = isDownloadOffline;
		this.progressDownloadChunk = 5;
		this.progressProcessChunk = 50;
		this.initialContentLengthDownload = -1;
		// Example: an article gives 100 - 5 - 50 = 45, so downloading spans 5..50 and extraction
		// 50..100; a pdf gives 95, so downloading spans 5..100.
		this.progressDownloadContentItemChunk = needsProcessing() ? (100 - this.progressDownloadChunk) - this.progressProcessChunk : 100 - this.progressDownloadChunk;
		Intrinsics.checkNotNull(colId);
		Intrinsics.checkNotNull(item);
		this.update = new TWXArticleUpdate(colId, item, 0);
		// Pushes a first update at progress 0, so subscribers see the job before run is called.
		update(0);
	}

	private final void download(Context context, String url, boolean deleteTempFile, boolean hasRetriedDownload) {
		if (isPaused) {
			return;
		}
		if (url == null) {
			throw new RuntimeException(ERROR_FAILED_NO_DOWNLOAD_URI);
		}
		TWXFileKit.INSTANCE.createDirectory(item.localFolder(context));
		// Temporary download file
		File destinationFile = new File(item.localTempPath(context));
		// True on later runs and on the retry after a failed processing, so the file is then
		// fetched in full rather than resumed.
		if (deleteTempFile) {
			if (destinationFile.exists()) {
				destinationFile.delete();
			}
		}
		OkHttpClient okHttpClient = TWXHttpKit.INSTANCE.getOkHttpClient(context, true, true);
		// Request
		Request.Builder request = TWXRetrofitBase.Companion.getRequest(url, null).newBuilder();
		// Resume a partially downloaded file
		if (destinationFile.exists()) {
			// Example: a 4096-byte temp file asks for bytes=4096- and the response carries only
			// the rest.
			request.addHeader("Range", "bytes=" + destinationFile.length() + '-');
		}
		// Request
		Request builtRequest = request.build();
		Call call = okHttpClient.newCall(builtRequest);
		// Stored before execute so pause or close can cancel the call while it blocks.
		downloadCall = call;
		Response response = null;
		try {
			// Response
			response = call.execute();
			String message = response.message();
			ResponseBody responseBody = response.body();
			int code = response.code();

			// Is the response correct?
			if (!response.isSuccessful()) {
				// Show error
				if (code == 404 || code == 500) {
					// Reports the failure and throws; the catch below logs it and, unless paused,
					// reports again and rethrows toward run.
					pushDownloadArticleFailed(update);
					TWXLogger.INSTANCE.error(item.getId() + " FAILED TO DOWNLOAD WITH CODE: " + code + " - " + message);
					return;
				}
				// Any other error code throws, with the request body's text if the request has
				// one, else with ERROR_CONTENT_ITEM_FAILED; both reach the catch below.
				RequestBody body = builtRequest.body();
				if (body != null) {
					throw new RuntimeException(String.valueOf(body));
				}
				TWXLogger.INSTANCE.error(item.getId() + " FAILED TO DOWNLOAD WITH CODE: " + code + " - " + message);
				throw new RuntimeException(ERROR_CONTENT_ITEM_FAILED);
			}

			Intrinsics.checkNotNull(responseBody);
			// Only the first response's length is kept, with the bytes a resumed file already holds.
			// Later responses in this job are measured against it.
			if (initialContentLengthDownload < 0) {
				initialContentLengthDownload = responseBody.contentLength() + destinationFile.length();
			}
			Closeable source = responseBody.source();

			// Bytes already on disk before this response; added to each running count so a resumed
			// file's percentage covers the whole file.
			long lengthOfFile = destinationFile.length();
			long intermediateContentLength = 0;

			int count = 0;
			try (BufferedInputStream input = new BufferedInputStream(responseBody.source().inputStream())) {
				// Appends when the temp file exists, matching the Range request, and creates it
				// otherwise.
				try (FileOutputStream output = new FileOutputStream(destinationFile, destinationFile.exists())) {
					byte[] data = new byte[1024];

					double lastUpdatePercentage = 0;
					// Ends at end of stream or on pause; a cancelled call ends it instead by
					// throwing from read.
					while (!isPaused) {
						count = input.read(data);
						if (count == -1) {
							break;
						}
						// Write to the file;
						output.write(data, 0, count);
						intermediateContentLength += count;

						// Example: 300 new bytes plus 200 on disk, out of 1000 expected, gives
						// (300 + 200) / 1000 * 100 = 50.
						double percentage = (double) (intermediateContentLength + lengthOfFile) / initialContentLengthDownload * 100 % 100;
						// Report in steps of 5%
						if (lastUpdatePercentage == 0.0 || percentage > lastUpdatePercentage) {
							// The threshold rises by 5 per report, so reports come on the first
							// chunk and then as the percentage passes 5, 10, 15 and so on; 50
							// percent of an article maps to 5 + (int)(0.5 * 45) = 27.
							int progress = progressDownloadChunk + (int) (percentage / 100 * progressDownloadContentItemChunk);
							update(progress);
							lastUpdatePercentage += 5.0;
						}
					}
				}
			}

			source.close();
			responseBody.close();

			// Process the downloaded file
			if (!isPaused) {
				// count is -1 only when the stream ended, not when the loop stopped for a pause.
				if (count == -1) {
					// Marks the download share as done: 50 for article-like types, 100 for the
					// rest.
					update(progressDownloadChunk + progressDownloadContentItemChunk);
					try {
						process(context, url);
					} catch (Exception e) {
						// A full disk is not retried, but still fails the job.
						if (e.getCause() != null && e.getCause().getMessage() != null && e.getCause().getMessage().contains("no space left")) {
							// Don't remove temp file
							throw e;
						} else if (e.getMessage() != null && e.getMessage().contains("no space left")) {
							// Don't remove temp file
							throw e;
						} else if (hasRetriedDownload) {
							// Only a call made with hasRetriedDownload true repeats, fetching from
							// scratch with it false, so a second processing failure is thrown.
							download(context, url, true, false);
						} else {
							throw e;
						}
					}
				}
			}
		} catch (Exception e) {
			TWXLogger.INSTANCE.error("Error in download. Url: " + url + " with exception: " + e);
			// A pause or close cancels the call, which makes execute or read throw; the job then
			// stays paused instead of failing.
			if (!isPaused) {
				// pushDownloadArticleFailed always throws, so the failure unwinds to run, which
				// calls onError.
				pushDownloadArticleFailed(update);
			}
		} finally {
			// Closes the response on every path, including the early 404 or 500 exit and thrown
			// errors.
			if (response != null) {
				response.close();
			}
		}
	}

	private final void getUriForDownload(Context context) {
		// Check if the network is reachable
		if (!TWXHttpKit.INSTANCE.isReachable(context)) {
			// Update us as having a error connect to network
			update.setStage(112);
			// Pushes progress 0 with the same stage onError uses, then returns without throwing,
			// so the job is neither finished nor given an error.
			update(0);
			return;
		}

		// Check if the file already exists
		if (item.isDownloaded(context)) {
			// An item already on disk completes without network use: packaged items point at their
			// local URL, others keep their content URL.
			if (item.isPackaged()) {
				processDownloadComplete(context, item.localURL(context));
			} else {
				processDownloadComplete(context, item.getContentUrlString());
			}
			return;
		}
		// Make sure we have something to give back to the caller
		else if (!item.getHasContent()) {
			TWXLogger logger = TWXLogger.INSTANCE;
			String id = item.getId();
			String name = item.getName();
			String contentType = item.getContentType();
			logger.error("Item " + id + " with name " + name + " and content type " + contentType + " doesnt have content so it cannot be downloaded");
			// Show error
			throw new RuntimeException("CONTENT_ITEM_FAILED");
		}
		String urlForDownload = null;
		Map<String, String> baseValues = TWXRetrofitBase.Companion.getBaseValues(context);
		try {
			// Perform the request and return the response
			retrofit2.Response<ResponseBody> response = ApplicationCalls.INSTANCE.uriForDownload(context, item.getProjectId(), item.getId(), baseValues);
			Response rawResponse = response.raw();

			// Check for server errors
			int code = rawResponse.code();
			if (code == 404 || code == 500) {
				pushDownloadArticleFailed(update);
				TWXLogger.INSTANCE.error(item.getId() + " FAILED TO DOWNLOAD WITH CODE: " + rawResponse.code() + " - " + rawResponse.message());
				return;
			}

			// Get json
			ResponseBody rawResponseBody = response.body();
			Intrinsics.checkNotNull(rawResponseBody);
			JSONObject json = new JSONObject(rawResponseBody.string());
			// Marks the link step as done at progress 5, before the status is checked.
			update(progressDownloadChunk);

			// Let's check if we have the download url
			if (rawResponse.isSuccessful()) {
				// Now get the url for the content url item
				urlForDownload = json.getString("url");
				// Kept so a run after a pause goes straight to download.
				contentUri = urlForDownload;

				// Download it
				if (item.isPackaged() || (isDownloadOffline && Intrinsics.areEqual(item.getContentType(), "movie"))) {
					// Only packaged items, and movies when downloading offline, are fetched to
					// disk; any other item is completed with the remote link as its content URL.
					download(context, urlForDownload, false, true);
				} else {
					processDownloadComplete(context, urlForDownload);
				}
				rawResponseBody.close();
			} else {
				// The error text comes from the JSON error field when it is present.
				if (json.has("error")) {
					String errorMessage = json.getString("error");
					throw new RuntimeException(errorMessage);
				} else {
					String rawMessage = String.valueOf(rawResponseBody);
					throw new RuntimeException(rawMessage);
				}
			}
		} catch (InterruptedIOException e) {
			// A timed out link request fails the job.
			pushDownloadArticleFailed(update);
			return;
		} catch (Exception e) {
			String message = e.getMessage();
			// A "failed to rename" error repeats the whole link step; any other error is rethrown
			// with only its message, so its type and cause are lost, and run's SocketException
			// check never sees them.
			if (message != null && message.contains("failed to rename")) {
				getUriForDownload(context);
				return;
			} else {
				throw new RuntimeException(message);
			}
		}
	}

	/**
	 * These three types are handled as zip archives by process and get the 50-point extraction
	 * share of progress.
	 */
	private final boolean needsProcessing() {
		return Intrinsics.areEqual(item.getContentType(), "article")
				|| Intrinsics.areEqual(item.getContentType(), "indesign-article")
				|| Intrinsics.areEqual(item.getContentType(), "embedded-webviewer");
	}

	/**
	 * Records the error on the update, pushes it at progress 0, marks the job finished and
	 * rethrows to run's caller; a null exception is only recorded.
	 */
	private final void onError(Exception exception) throws Exception {
		update.setThrowable(exception);
		update.setStage(112);
		update(0);
		isFinished = true;
		if (exception != null) {
			throw exception;
		}
	}

	private final void process(Context context, String contentUri) {
		String downloadFile = item.localTempPath(context);
		String destination = item.localPath(context);
		String packageDestination = item.zipPath(context);

		// pdf, image and movie files are moved unchanged from the temp path to the zip path.
		if (Intrinsics.areEqual(item.getContentType(), "pdf") || Intrinsics.areEqual(item.getContentType(), "image") || Intrinsics.areEqual(item.getContentType(), "movie")) {
			TWXFileKit.INSTANCE.moveItemFromPath(downloadFile, packageDestination);
			processDownloadComplete(context, contentUri);
		} else if (needsProcessing()) {
			try {
				// Extracts into a _preload folder and swaps it in only after extraction succeeds,
				// so a failure leaves the previous content in place; the temp file is removed
				// either way.
				ZipArchive zipArchive = new ZipArchive(downloadFile);
				zipArchive.extractAll(destination + "_preload", true, "", new ActionDispatcher(18, this));
				TWXFileKit.INSTANCE.deleteRecursive(destination);
				TWXFileKit.INSTANCE.moveItemFromPath(destination + "_preload", destination);
				TWXFileKit.INSTANCE.deleteRecursive(new File(downloadFile));

				processDownloadComplete(context, contentUri);
			} catch (Exception error) {
				TWXFileKit.INSTANCE.deleteRecursive(new File(downloadFile));
				throw error;
			}
		}
	}

	/**
	 * Maps an extraction percentage into the last share of progress. Example: for an article, 40
	 * gives 40 / 100 * 50 + (45 + 5) = 70.
	 */
	public static final void onProgress(TWXDownloadArticleJob job, long progress) {
		int percentage = (int) (((double) progress) / 100 * job.progressProcessChunk + (job.progressDownloadContentItemChunk + job.progressDownloadChunk));
		job.update(percentage);
	}

	/**
	 * Saves the final content URL and disk usage on the item, stores it through the item DAO, then
	 * marks the job finished and pushes progress 100.
	 */
	private final void processDownloadComplete(Context context, String contentUrlString) {
		// Update us
		update.setStage(4);

		// Update item
		if (item != null) {
			item.setContentUrlString(contentUrlString);
			item.updateDiskUsage(context);
			TWXDatabase database = TWXDatabaseHelper.INSTANCE.getDatabase(context);
			Intrinsics.checkNotNull(database);
			TWXContentItemDao itemDao = database.itemDao();
			Intrinsics.checkNotNull(itemDao);
			itemDao.insert(item);
		}

		isFinished = true;
		update(100);
	}

	/**
	 * Notifies subscribers and always throws, so the caller's later statements are skipped and the
	 * failure unwinds toward run.
	 */
	private final void pushDownloadArticleFailed(TWXArticleUpdate update) {
		TWXDownloadSubscribe.INSTANCE.pushDownloadArticleFailed(update);
		throw new RuntimeException("CONTENT_ITEM_FAILED");
	}

	private final void pushDownloadArticleUpdate(TWXArticleUpdate update) {
		TWXDownloadSubscribe.INSTANCE.pushDownloadArticleUpdate(update);
	}

	/**
	 * The two stage checks together push each update exactly once, whatever the stage.
	 */
	private final void update(int progress) {
		update.setProgress(progress);
		// Reaching 100 removes this job's tag from the shared retry map.
		if (progress == 100 && retryArticles.get(update.getTag()) != null) {
			retryArticles.remove(update.getTag());
		}

		if (update.getStage() == 112) {
			pushDownloadArticleUpdate(update);
		}

		if (update.getStage() != 112) {
			pushDownloadArticleUpdate(update);
		}
	}

	/**
	 * Unlike pause, also resets the shared retry map for every job and leaves lastPauseTime
	 * unchanged.
	 */
	public final void close() {
		// Set before the call is cancelled, so the download thread sees it when its read throws.
		isPaused = true;
		if (downloadCall != null) {
			Call call = downloadCall;
			Intrinsics.checkNotNull(call);
			call.cancel();
			downloadCall = null;
		}
		retryArticles = new HashMap();
	}

	public final TWXCollection getCollection() {
		return collection;
	}

	public final TWXContentItem getItem() {
		return item;
	}

	public final Date getLastPauseTime() {
		return lastPauseTime;
	}

	public final TWXProject getProject() {
		return project;
	}

	public final boolean isFinished() {
		return isFinished;
	}

	public final boolean isPaused() {
		return isPaused;
	}

	/**
	 * Cancelling makes a blocked execute or read throw; because isPaused is already set, download
	 * then neither reports a failure nor processes the file.
	 */
	public final void pause() {
		isPaused = true;
		if (downloadCall != null) {
			Call call = downloadCall;
			Intrinsics.checkNotNull(call);
			call.cancel();
			downloadCall = null;
		}
		lastPauseTime = new Date();
	}

	public final void run() throws Exception {
		try {
			update.setStage(2);
			// Clears the pause flag so a paused job can run again.
			isPaused = false;
			// The first run fetches the link; later runs download again from the stored link with
			// the temp file cleared.
			if (contentUri == null) {
				getUriForDownload(context);
			} else {
				download(context, contentUri, true, true);
			}
		} catch (Exception e) {
			// Socket errors are ignored
			if (e instanceof SocketException) {
				// The job is then left neither finished nor marked with an error.
				return;
			}
			onError(e);
		}
	}

	// Companion class
	public static final class Companion {
		public Companion(DefaultConstructorMarker defaultConstructorMarker) {
			this();
		}

		private Companion() {
		}
	}
}
