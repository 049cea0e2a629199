package app.adapter;

/** Sends sGTM uploads for its host. */
public final class UploadWorker {
    public final Object host;

    public UploadWorker(MeasurementHost host) {
        this.host = host;
    }

    public void ensureWorkerThread() {
        ((MeasurementHost) host).checkOnWorker();
    }
}
