/*
 * Downloads a project's search database and reports the outcome through the listener. run sets
 * isRunning, calls download, and turns any exception into onError with code 404. download checks
 * reachability and requests the database. It calls onNothingChanged when the network answered 304.
 * On 200 it streams the body into a side file with progress callbacks, then moves that file over
 * the database path. Any other successful code goes to onError with that code.
 */
package com.allalin.articlelibrary.data.download.jobs;

import android.content.Context;

import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.download.models.IProjectResourcesDownloadListener;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetrofitBase;
import com.allalin.articlelibrary.data.retrofit.calls.SearchCalls;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.kits.TWXFileKit;
import com.allalin.articlelibrary.kits.TWXHttpKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import retrofit2.Response;

public final class TWXSearchDBDownloadJob {

	private final Context context;
	private boolean isRunning;
	private final IProjectResourcesDownloadListener listener;

	public TWXSearchDBDownloadJob(Context context, IProjectResourcesDownloadListener listener) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(listener, "listener");
		this.context = context;
		this.listener = listener;
	}

	private final void download(String projectId) throws Exception {
		if (!TWXHttpKit.INSTANCE.isReachable(context)) {
			// The message is taken from the app's string resources and reaches the listener
			// through run.
			throw new RuntimeException(context.getResources().getString(R.string.error_no_network_connection));
		}

		Map<String, String> baseValues = TWXRetrofitBase.Companion.getBaseValues(context);
		Response<ResponseBody> resp = SearchCalls.INSTANCE.downloadSearchDb(context, projectId, baseValues);
		okhttp3.Response originalResponse = resp.raw();

		int code = originalResponse.code();
		ResponseBody body = resp.body();

		// A failed response throws with its status message, which run reports as 404.
		if (!originalResponse.isSuccessful()) {
			TWXLogger.INSTANCE.error(originalResponse.message() + " " + body);
			throw new Exception(originalResponse.message());
		}

		if (originalResponse.isSuccessful()) {
			// Check if the search db hasn't changed
			if (originalResponse.networkResponse() != null && originalResponse.networkResponse().code() == 304) {
				// A network 304 with a successful final response means OkHttp's cache answered, so
				// nothing is written and the db on disk stays as it is.
				listener.onNothingChanged();
				return;
			} else if (code == 200) {
				File searchDB = TWXDatabaseHelper.INSTANCE.getSearchDBPath(context, projectId);
				File tempDir = searchDB.getParentFile();
				Intrinsics.checkNotNull(tempDir);
				if (!tempDir.exists()) {
					TWXFileKit.INSTANCE.createDirectory(tempDir.getAbsolutePath());
				}
				if (!searchDB.exists()) {
					// Creates an empty file when none exists, so the path exists before the move
					// below.
					searchDB.createNewFile();
				}

				// Just download the file, no processing needed
				Intrinsics.checkNotNull(body);
				ResponseBody responseBody = body;
				BufferedSource source = responseBody.source();

				// The new db is written beside the old one and replaces it only once complete, so an
				// interrupted download leaves the old db whole.
				File downloadDB = new File(searchDB.getPath() + ".download");
				FileOutputStream outputStream = new FileOutputStream(downloadDB, false);
				BufferedSink sink = Okio.buffer(Okio.sink(outputStream));

				Buffer buffer = sink.getBuffer();

				long totalBytes = responseBody.contentLength();
				long downloadedBytes = 0;
				int progress = 0;
				int lastProgress = -10;
				while (true) {
					// Reads up to 8192 bytes into the sink's buffer; emitCompleteSegments then
					// writes full segments to the file, so the buffer never holds the whole body.
					long read = source.read(buffer, 8192);
					if (read == -1) break;
					downloadedBytes += read;
					// The download fills only 0..50. Example: 400 of 1000 bytes gives 20. 100 is
					// sent after the loop. An unknown length (-1) stays at 0.
					progress = totalBytes > 0 ? (int) (50 * downloadedBytes / totalBytes) : 0;
					// Only multiples of 20 are sent, each once, so a known length yields 0, 20 and
					// 40, and 50 is never sent; an unknown length sends 0 once.
					if (progress % 20 == 0 && lastProgress != progress) {
						lastProgress = progress; // Prevent showing multiple times
						listener.onProgress(progress);
					}
					sink.emitCompleteSegments();
				}

				sink.flush();
				sink.close();
				source.close();
				responseBody.close();
				// Replaces the db only after the sink is flushed and closed, so the whole body is
				// on disk first.
				TWXFileKit.INSTANCE.moveItemFromPath(downloadDB.getPath(), searchDB.getPath());

				// 100% complete
				listener.onProgress(100);
			} else {
				// Any other successful code, such as 206, is reported with its own code rather
				// than thrown.
				listener.onError(code, new RuntimeException("ERROR:(" + code + ")"));
			}
		}
	}

	public final boolean isRunning() {
		return isRunning;
	}

	public final void run(String projectId) {
		Intrinsics.checkNotNullParameter(projectId, "projectId");

		try {
			// isRunning is true only while download runs; finally clears it after success and
			// failure alike.
			isRunning = true;
			download(projectId);
		} catch (Exception e) {
			// Every failure is reported as 404, with the exception itself.
			listener.onError(404, e);
		} finally {
			isRunning = false;
		}
	}
}
