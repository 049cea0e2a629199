package app.adapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The measurement service end that keeps the status of each upload row. */
public final class ServiceTarget {
    public final Map<Long, UploadResult> uploadStatuses = new ConcurrentHashMap<>();

    public void storeUploadStatus(UploadResult result) {
        uploadStatuses.put(result.rowId, result);
    }
}
