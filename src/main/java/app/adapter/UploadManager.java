package app.adapter;

import app.upload.TaskHandler;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.Future;

/** Sends the upload queue, one entry at a time, to the upload URL. */
public final class UploadManager {
    static final long RETRY_DELAY_MS = 60_000;
    private final MeasurementHost host;
    private final String uploadUrl;
    public EventStore eventStore;
    public NetworkStatus network;
    public boolean uploading;
    /** Work that waits until the current response is handled. */
    public final Queue<Runnable> pending = new ArrayDeque<>();
    public Future<?> scheduledUpload;

    public UploadManager(MeasurementHost host, EventStore eventStore, NetworkStatus network, String uploadUrl) {
        this.host = host;
        this.eventStore = eventStore;
        this.network = network;
        this.uploadUrl = uploadUrl;
    }

    public static void requireInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Upload component not initialized");
        }
    }

    public MeasurementHost worker() {
        return host;
    }

    public void checkStarted() {
        if (eventStore == null || network == null) {
            throw new IllegalStateException("UploadManager not started");
        }
    }

    public MeasurementLog logger() {
        return host.log;
    }

    /** Sends the oldest entry of the app; its response comes back to a TaskHandler. */
    public void uploadNextBatch(String appId) {
        UploadEntry next = eventStore.nextUpload(appId);
        if (next != null) {
            uploading = true;
            network.post(uploadUrl, next.payload, new TaskHandler(this, appId, next, 0));
        }
    }

    /** Tries every app's queue again after the retry delay; a newer schedule replaces an older one. */
    public void scheduleUpload() {
        if (scheduledUpload != null) {
            scheduledUpload.cancel(false);
        }
        scheduledUpload = host.runOnWorker(() -> {
            for (String appId : eventStore.appIds()) {
                uploadNextBatch(appId);
            }
        }, RETRY_DELAY_MS);
    }

    public void processQueue() {
        while (!uploading && !pending.isEmpty()) {
            pending.poll().run();
        }
    }

    /** A batch answer: every entry is deleted on success, or counted as retried and scheduled again. */
    public void handleUploadResponse(boolean batch, int status, Throwable error, byte[] body, String appId, ArrayList entries) {
        host.checkOnWorker();
        try {
            boolean success = error == null && (status == 200 || status == 204);
            for (Object entry : entries) {
                if (success) {
                    eventStore.deleteUpload(((UploadEntry) entry).id);
                } else {
                    eventStore.incrementRetry(((UploadEntry) entry).id);
                }
            }
            logger().verbose.printPair(appId, status, "Uploaded batch. appId, status");
            if (!success) {
                scheduleUpload();
            }
        } finally {
            uploading = false;
            processQueue();
        }
    }
}
