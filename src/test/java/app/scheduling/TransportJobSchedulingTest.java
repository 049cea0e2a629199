/*
 * Tests that scheduling an upload context creates one JobScheduler job whose id, extras,
 * constraints and delay follow the context, the per-priority config and stored backend timing. The
 * scheduler is built by a factory from the Robolectric context, an SQLite store and a config.
 * Pending jobs are read back from the system scheduler, which outlives any one scheduler instance.
 */
package app.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ContentValues;
import android.content.Context;
import app.deps.LazyValue;
import app.inject.ValueProvider;
import app.persistence.SqliteTransportStore;
import app.priority.UploadPriority;
import app.transport.UploadContext;
import app.upload.TaskHandler;
import java.nio.ByteBuffer;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.Adler32;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransportJobSchedulingTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final JobScheduler jobs = context.getSystemService(JobScheduler.class);
    private final SqliteTransportStore store = new SqliteTransportStore(context, null);

    private TaskHandler scheduler() {
        Map<UploadPriority, ConfigEntry> configs = new HashMap<>();
        // DEFAULT only asks for charging; HIGHEST asks for an unmetered network and an idle
        // device, which the constraint asserts below rely on.
        configs.put(UploadPriority.DEFAULT, new ConfigEntry(1000, 600_000, EnumSet.of(SchedulerFlag.DEVICE_CHARGING)));
        configs.put(UploadPriority.HIGHEST, new ConfigEntry(1000, 600_000, EnumSet.of(SchedulerFlag.NETWORK_UNMETERED, SchedulerFlag.DEVICE_IDLE)));
        SchedulerConfig config = new SchedulerConfig(configs);
        TaskHandler factory = new TaskHandler(0, (ValueProvider) () -> context, (ValueProvider) () -> store, (LazyValue) () -> config);
        return (TaskHandler) factory.get();
    }

    /**
     * Fails unless exactly one job is pending, so each test must cancel or replace jobs to keep
     * the count at one.
     */
    private JobInfo onlyJob() {
        List<JobInfo> pending = jobs.getAllPendingJobs();
        assertEquals(1, pending.size());
        return pending.get(0);
    }

    @Test
    public void jobCarriesContextConstraintsAndBackendDelay() {
        ContentValues row = new ContentValues();
        row.put("backend_name", "cct");
        row.put("priority", 0);
        row.put("next_request_ms", System.currentTimeMillis() + 100_000);
        // A stored next-request time about 100 s ahead for backend cct at priority 0 should push
        // the job's minimum latency past 90 s.
        store.getDatabase().insert("transport_contexts", null, row);
        UploadContext target = new UploadContext("cct", UploadPriority.DEFAULT, new byte[]{1, 2});
        scheduler().scheduleJob(target, 1, false);

        JobInfo job = onlyJob();
        // The expected id is an Adler32 over the package name, the backend name, the priority as a
        // four-byte big-endian int and the extras bytes, cast to int.
        Adler32 checksum = new Adler32();
        checksum.update(context.getPackageName().getBytes());
        checksum.update("cct".getBytes());
        checksum.update(ByteBuffer.allocate(4).putInt(0).array());
        checksum.update(new byte[]{1, 2});
        assertEquals((int) checksum.getValue(), job.getId());
        assertEquals("cct", job.getExtras().getString("backendName"));
        assertEquals("AQI=\n", job.getExtras().getString("extras"));
        assertEquals(1, job.getExtras().getInt("attemptNumber"));
        assertEquals(JobInfo.NETWORK_TYPE_ANY, job.getNetworkType());
        assertTrue(job.isRequireCharging());
        assertFalse(job.isRequireDeviceIdle());
        assertTrue(job.getMinLatencyMillis() > 90_000);

        scheduler().scheduleJob(new UploadContext("cct", UploadPriority.HIGHEST, null), 3, false);
        // A different priority and different extras give the urgent context another id, so the
        // first job stays pending and is cancelled here to leave one.
        jobs.cancel(job.getId());
        JobInfo urgent = onlyJob();
        assertNotEquals(job.getId(), urgent.getId());
        assertEquals(JobInfo.NETWORK_TYPE_UNMETERED, urgent.getNetworkType());
        assertTrue(urgent.isRequireDeviceIdle());
        assertNull(urgent.getExtras().getString("extras"));
        // The expected 9000 ms is derived from the HIGHEST config entry and attempt number 3.
        assertEquals(9000, urgent.getMinLatencyMillis());
    }

    @Test
    public void pendingJobIsKeptUnlessNewerAttemptOrForced() {
        UploadContext target = new UploadContext("cct", UploadPriority.DEFAULT, null);
        TaskHandler scheduler = scheduler();
        // The same target gives the same job id, so each call keeps or replaces the single pending
        // job: a lower attempt (1 after 2) is ignored, a higher one replaces it, and force
        // replaces it regardless.
        scheduler.scheduleJob(target, 2, false);
        scheduler.scheduleJob(target, 1, false);
        assertEquals(2, onlyJob().getExtras().getInt("attemptNumber"));
        scheduler.scheduleJob(target, 3, false);
        assertEquals(3, onlyJob().getExtras().getInt("attemptNumber"));
        scheduler.scheduleJob(target, 1, true);
        assertEquals(1, onlyJob().getExtras().getInt("attemptNumber"));
    }
}
