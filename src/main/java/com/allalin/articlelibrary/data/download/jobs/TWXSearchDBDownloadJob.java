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

import eb.j_2;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import nc.b_2;
import nc.g0_2;
import nc.h;
import nc.y_2;

import pc.q0_2;

import w9.a_2;

import xb.i0;
import xb.l0_2;

public final class TWXSearchDBDownloadJob {

	private final Context context;
	private boolean isRunning;
	private final IProjectResourcesDownloadListener listener;

	public TWXSearchDBDownloadJob(Context context, IProjectResourcesDownloadListener listener) {
		j_2.f(context, "context");
		j_2.f(listener, "listener");
		this.context = context;
		this.listener = listener;
	}

	private final void download(String projectId) throws Exception {
		Context context = this.context;

		if (!TWXHttpKit.INSTANCE.isReachable(context)) {
			throw new RuntimeException(context.getResources().getString(R.string.error_no_network_connection));
		}

		Map<String, String> baseValues = TWXRetrofitBase.Companion.getBaseValues(context);
		q0_2 resp = new q0_2(SearchCalls.INSTANCE.downloadSearchDb(context, projectId, baseValues));
		i0 originalResponse = resp.a;

		int code = originalResponse.d;
		Object body = resp.b;

		// Any non-success status throws. run() turns it into onError with code 404.
		if (!originalResponse.p) {
			TWXLogger.INSTANCE.error(originalResponse.c + " " + body);
			throw new Exception(originalResponse.c);
		}

		if (originalResponse.p) {
			// Check if the search db hasn't changed
			if (originalResponse.h != null && originalResponse.h.d == 304) {
				listener.onNothingChanged();
				return;
			} else if (code == 200) {
				File searchDB = TWXDatabaseHelper.INSTANCE.getSearchDBPath(context, projectId);
				File tempDir = searchDB.getParentFile();
				j_2.c(tempDir);
				if (!tempDir.exists()) {
					TWXFileKit.INSTANCE.createDirectory(tempDir.getAbsolutePath());
				}
				if (!searchDB.exists()) {
					searchDB.createNewFile();
				}

				// Just download the file, no processing needed
				j_2.c(body);
				l0_2 responseBody = (l0_2) body;
				nc.j_2 source = responseBody.B();

				// The new db is written beside the old one and replaces it only once complete, so an
				// interrupted download leaves the old db whole.
				File downloadDB = new File(searchDB.getPath() + ".download");
				FileOutputStream outputStream = new FileOutputStream(downloadDB, false);
				y_2 sink = a_2.a(new b_2(outputStream, 1, new g0_2()));

				h buffer = sink.b;

				long totalBytes = responseBody.l();
				long downloadedBytes = 0;
				int progress = 0;
				int lastProgress = -10;
				while (true) {
					long read = source.Z(buffer, 8192);
					if (read == -1) break;
					downloadedBytes += read;
					// The download fills only 0..50. Example: 400 of 1000 bytes gives 20. 100 is
					// sent after the loop. An unknown length (-1) stays at 0.
					progress = totalBytes > 0 ? (int) (50 * downloadedBytes / totalBytes) : 0;
					// Only multiples of 20 are reported, once each. lastProgress starts at -10 so
					// that 0 is reported too.
					if (progress % 20 == 0 && lastProgress != progress) {
						lastProgress = progress; // Prevent showing multiple times
						listener.onProgress(progress);
					}
					sink.e();
				}

				sink.flush();
				sink.close();
				source.close();
				responseBody.close();
				TWXFileKit.INSTANCE.moveItemFromPath(downloadDB.getPath(), searchDB.getPath());

				// 100% complete
				listener.onProgress(100);
			} else {
				listener.onError(code, new RuntimeException("ERROR:(" + code + ")"));
			}
		}
	}

	public final boolean isRunning() {
		return isRunning;
	}

	public final void run(String projectId) {
		j_2.f(projectId, "projectId");

		try {
			isRunning = true;
			download(projectId);
		} catch (Exception e) {
			// Every failure is reported as 404, with the exception itself.
			listener.onError(404, e);
		} finally {
			// Reset in finally so the job can run again after a failure.
			isRunning = false;
		}
	}
}
