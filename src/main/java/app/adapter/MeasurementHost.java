package app.adapter;

import java.time.Clock;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** The measurement components with the one worker thread they run on. */
public final class MeasurementHost {
    public final MeasurementLog log = new MeasurementLog();
    public final Clock clock = Clock.systemUTC();
    private final UploadService uploadService = new UploadService(this, new ServiceTarget());
    private volatile Thread workerThread;
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(task -> {
        workerThread = new Thread(task, "measurement-worker");
        workerThread.setDaemon(true);
        return workerThread;
    });

    public static void ensureInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public UploadService uploadService() {
        return uploadService;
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
}
