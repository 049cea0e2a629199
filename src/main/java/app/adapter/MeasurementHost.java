/*
 * Bundles the measurement components (log, logger, config, clock, app info and upload service)
 * with one single-thread scheduled executor. Every task given to runOnWorker, whether delayed or
 * not, runs on that executor's daemon thread, one task at a time. The thread factory records the
 * thread in workerThread, so checkOnWorker can reject calls from any other thread. State that is
 * touched only from tasks on the worker therefore needs no locking.
 */
package app.adapter;

import java.time.Clock;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** The measurement components with the one worker thread they run on. */
public final class MeasurementHost {
    public final MeasurementLog log = new MeasurementLog();
    public final MeasurementLogger logger = new MeasurementLogger();
    public final MeasurementConfig config = new MeasurementConfig();
    public final Clock clock = Clock.systemUTC();
    // Opened once the app's preferences are at hand; null until then.
    public MeasurementStore store;
    private final AppInfo appInfo = new AppInfo();
    private final UploadService uploadService = new UploadService(this, new ServiceTarget());
    /**
     * volatile because the factory writes it on the executor's side, while checkOnWorker reads it
     * from any caller.
     */
    private volatile Thread workerThread;
    /**
     * The factory runs whenever the executor needs a thread, so a replacement thread also updates
     * workerThread.
     */
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(task -> {
        workerThread = new Thread(task, "measurement-worker");
        // A daemon thread does not keep the process's JVM alive once other threads end.
        workerThread.setDaemon(true);
        return workerThread;
    });

    public static void ensureInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    /**
     * Does the same null check as ensureInitialized and throws IllegalStateException on null.
     */
    public static void checkStoreReady(Object component) {
        ensureInitialized(component);
    }

    public static void checkLoggerReady(Object component) {
        ensureInitialized(component);
    }

    public AppInfo appInfo() {
        return appInfo;
    }

    public UploadService uploadService() {
        return uploadService;
    }

    public void checkOnWorker() {
        // Before the executor has created its thread, workerThread is null, so every call throws.
        if (Thread.currentThread() != workerThread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public Future<?> runOnWorker(Runnable task) {
        return worker.submit(task);
    }

    /**
     * The returned Future lets a caller cancel the task before its delay runs out.
     */
    public Future<?> runOnWorker(Runnable task, long delayMs) {
        return worker.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }

    public static final class AppInfo {
        public volatile String appId;

        public String getAppId() {
            return appId;
        }
    }
}
