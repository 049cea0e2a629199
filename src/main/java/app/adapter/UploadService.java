/*
 * Pairs the host with a ServiceTarget. submit queues work on the host's worker thread, and
 * checkWorkerThread confirms the caller is already on it. prepareConnection hands back the target.
 * checkReady throws unless a target was supplied.
 */
package app.adapter;

/** The connection to the measurement service; its work runs on the worker thread. */
public final class UploadService {
    private final MeasurementHost host;
    private final ServiceTarget target;

    public UploadService(MeasurementHost host, ServiceTarget target) {
        this.host = host;
        this.target = target;
    }

    public void checkWorkerThread() {
        host.checkOnWorker();
    }

    public void checkReady() {
        // target is final and set only in the constructor, so this fails only for a service built
        // with null.
        if (target == null) {
            throw new IllegalStateException("Not connected to the measurement service");
        }
    }

    public ServiceTarget prepareConnection(boolean forWrite) {
        return target;
    }

    public void submit(Runnable task) {
        host.runOnWorker(task);
    }
}
