package app.adapter;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** The measurement components with the one worker thread they run on. */
public final class MeasurementHost {
    public final MeasurementConfig config = new MeasurementConfig();
    public final MeasurementLogger logger = new MeasurementLogger();
    // Opened once the app's preferences are at hand; null until then.
    public MeasurementStore store;
    private final AppInfo appInfo = new AppInfo();
    private volatile Thread workerThread;
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(task -> {
        workerThread = new Thread(task, "measurement-worker");
        workerThread.setDaemon(true);
        return workerThread;
    });

    public AppInfo appInfo() {
        return appInfo;
    }

    public static void checkStoreReady(Object component) {
        checkLoggerReady(component);
    }

    public static void checkLoggerReady(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public void checkOnWorker() {
        if (Thread.currentThread() != workerThread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public Future<?> runOnWorker(Runnable task) {
        return worker.submit(task);
    }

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
