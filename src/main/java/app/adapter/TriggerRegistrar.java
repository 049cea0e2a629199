package app.adapter;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.function.Consumer;

/** Registers queued trigger URIs one at a time on the measurement worker thread. */
public final class TriggerRegistrar {
    public final Object host;
    public boolean inProgress;
    public boolean backgroundError;
    public int retryDelaySeconds = 1;
    public DelayedTask retryTask;
    private final ArrayDeque<TriggerUri> pending = new ArrayDeque<>();
    private final Consumer<TriggerUri> register;

    public TriggerRegistrar(MeasurementHost host, Consumer<TriggerUri> register) {
        this.host = host;
        this.register = register;
    }

    public void checkOnWorkerThread() {
        ((MeasurementHost) host).checkOnWorker();
    }

    public Collection<TriggerUri> pendingTriggerUris() {
        return pending;
    }

    /** Starts registering the next queued URI unless one is in progress. */
    public void registerNextTrigger() {
        checkOnWorkerThread();
        if (inProgress || pending.isEmpty()) {
            return;
        }
        inProgress = true;
        register.accept(pending.poll());
    }
}
