/*
 * Robolectric tests of the upload path through TaskHandler in two shapes. One reports an
 * UploadStatus into a waiter from onUploadFinished; the other drives UploadManager's queue from
 * onResponse. Rows go straight into EventStore's upload_queue table, and a local HttpServer
 * records each request body and answers 204. Callbacks run on the host's worker thread, because
 * the handler throws IllegalStateException anywhere else, as two tests assert. After each test,
 * stop shuts the server down and cancels any scheduled upload.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import app.upload.TaskHandler;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MeasurementUploadTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final MeasurementHost host = new MeasurementHost();
    private final EventStore store = new EventStore(context, null);
    /**
     * Copy-on-write, because the server thread adds bodies while the test thread reads them.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private UploadManager manager;

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
        // Cancelling keeps a scheduled upload from running after the test ends.
        if (manager != null && manager.scheduledUpload != null) {
            manager.scheduledUpload.cancel(false);
        }
    }

    /**
     * Builds a TaskHandler around a QueuedUpload with timestamp 99 and runs onUploadFinished on
     * the worker. It then waits for a status in the waiter and returns it.
     */
    private UploadStatus finish(long rowId, int code, Throwable error) throws Exception {
        AtomicReference<Object> waiter = new AtomicReference<>();
        TaskHandler handler = new TaskHandler(0, new UploadWorker(host), waiter, new QueuedUpload(rowId, 99));
        host.runOnWorker(() -> handler.onUploadFinished(code, error, null));
        // wait needs the waiter's monitor; the loop checks again after each wake-up or 5-second
        // timeout until a value is set.
        synchronized (waiter) {
            while (waiter.get() == null) {
                waiter.wait(5000);
            }
        }
        // Waiting for an empty worker task lets work queued there before it finish, such as
        // storing the status.
        host.runOnWorker(() -> { }).get();
        return (UploadStatus) waiter.get();
    }

    @Test
    public void uploadStatusFollowsCodeAndBackoffList() throws Exception {
        assertSame(UploadStatus.SUCCESS, finish(1, 204, null));
        assertSame(UploadStatus.BACKOFF, finish(2, 429, null));
        assertSame(UploadStatus.FAILURE, finish(3, 500, null));
        // An error counts as failure even when the code is 200.
        assertSame(UploadStatus.FAILURE, finish(4, 200, new RuntimeException("reset")));
        UploadResult stored = host.uploadService().prepareConnection(false).uploadStatuses.get(2L);
        // Row 2's stored result keeps the BACKOFF code and the QueuedUpload timestamp of 99.
        assertEquals(UploadStatus.BACKOFF.code, stored.code);
        assertEquals(99, stored.timestamp);
        // One stored result per row, four in all.
        assertEquals(4, host.uploadService().prepareConnection(false).uploadStatuses.size());

        TaskHandler offWorker = new TaskHandler(0, new UploadWorker(host), new AtomicReference<>(), new QueuedUpload(5, 0));
        // Called on the test thread instead of the worker, so it throws.
        assertThrows(IllegalStateException.class, () -> offWorker.onUploadFinished(200, null, null));
    }

    private long queue(String appId, String payload) {
        ContentValues values = new ContentValues();
        values.put("app_id", appId);
        values.put("payload", payload.getBytes());
        // Returns the new row id, which the tests use as the upload entry's id.
        return store.getWritableDatabase().insert("upload_queue", null, values);
    }

    private int retries(long id) {
        try (Cursor cursor = store.getReadableDatabase().rawQuery("SELECT retry_count FROM upload_queue WHERE id = ?", new String[]{String.valueOf(id)})) {
            // -1 means the row is gone.
            return cursor.moveToNext() ? cursor.getInt(0) : -1;
        }
    }

    private UploadManager manager() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the URL below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            received.add(new String(exchange.getRequestBody().readAllBytes()));
            // 204 with length -1 sends no body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        return manager = new UploadManager(host, store, new NetworkStatus(context, host), "http://127.0.0.1:" + server.getAddress().getPort() + "/upload");
    }

    private void respond(TaskHandler handler, int status, Throwable error, byte[] body) throws Exception {
        host.runOnWorker(() -> handler.onResponse("url", status, error, body, null)).get();
    }

    @Test
    public void successDeletesEntryAndSendsTheNextUntilTheQueueIsEmpty() throws Exception {
        UploadManager manager = manager();
        long first = queue("app", "one");
        queue("app", "two");
        // The first entry's 204 is simulated: its row is deleted and the manager then sends the
        // next row over HTTP.
        respond(new TaskHandler(manager, "app", new UploadEntry(first, null), 0), 204, null, null);
        // Polls for up to 100 × 50 ms, that is 5 seconds.
        for (int i = 0; i < 100 && store.hasMoreUploads("app"); i++) {
            Thread.sleep(50);
        }
        host.runOnWorker(() -> { }).get();
        // Only "two" reached the server, because "one" was never sent.
        assertEquals(Arrays.asList("two"), received);
        assertFalse(store.hasMoreUploads("app"));
        // An upload stays scheduled after the queue has emptied, and the uploading flag is
        // cleared.
        assertNotNull(manager.scheduledUpload);
        assertFalse(manager.uploading);
    }

    @Test
    public void failureOrNoNetworkSchedulesARetry() throws Exception {
        UploadManager manager = manager();
        long id = queue("app", "one");
        List<String> ran = new ArrayList<>();
        manager.pending.add(() -> ran.add("pending"));
        manager.uploading = true;
        // A 500 and then an error each add one retry and run the pending tasks once.
        respond(new TaskHandler(manager, "app", new UploadEntry(id, null), 0), 500, null, new byte[100]);
        respond(new TaskHandler(manager, "app", new UploadEntry(id, null), 0), 200, new RuntimeException(), null);
        assertEquals(2, retries(id));
        assertNotNull(manager.scheduledUpload);
        assertEquals(Arrays.asList("pending"), ran);
        assertFalse(manager.uploading);

        long other = queue("app", "two");
        // With no active network, a success still deletes its row, but nothing further is sent.
        Shadows.shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        respond(new TaskHandler(manager, "app", new UploadEntry(id, null), 0), 200, null, null);
        assertEquals(-1, retries(id));
        assertEquals(0, retries(other));
        assertTrue(received.isEmpty());
    }

    @Test
    public void batchResponseGoesToTheManager() throws Exception {
        UploadManager manager = manager();
        ArrayList<UploadEntry> batch = new ArrayList<>(Arrays.asList(new UploadEntry(queue("app", "a"), null), new UploadEntry(queue("app", "b"), null)));
        // A batch answered with 200 removes both rows and schedules nothing.
        respond(new TaskHandler(manager, "app", batch, 11), 200, null, null);
        assertFalse(store.hasMoreUploads("app"));
        assertNull(manager.scheduledUpload);
        // The same off-worker rule holds for onResponse.
        assertThrows(IllegalStateException.class, () -> new TaskHandler(manager, "app", new UploadEntry(1, null), 0).onResponse("url", 200, null, null, null));
    }
}
