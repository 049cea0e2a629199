package app.adapter;

/** Runs a registrar step on the measurement worker after a delay; kind 1 retries the next trigger. */
public final class DelayedTask implements Runnable {
    private final TriggerRegistrar registrar;
    private final MeasurementHost host;
    private final int kind;
    private java.util.concurrent.Future<?> pending;

    public DelayedTask(TriggerRegistrar registrar, MeasurementHost host, int kind) {
        this.registrar = registrar;
        this.host = host;
        this.kind = kind;
    }

    public void schedule(long delayMs) {
        if (pending != null) {
            pending.cancel(false);
        }
        pending = host.runOnWorker(this, delayMs);
    }

    @Override
    public void run() {
        if (kind == 1) {
            registrar.registerNextTrigger();
        }
    }
}
