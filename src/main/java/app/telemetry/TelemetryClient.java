/*
 * Keeps every logged telemetry batch in memory, in call order, in a copy-on-write list. log
 * returns a TaskImpl that is already complete, so at that point it holds no waiting listeners.
 */
package app.telemetry;

import android.content.Context;
import app.client.ClientSettings;
import app.records.ClientOptions;
import app.records.TelemetryBatch;
import app.tasks.TaskImpl;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Logs telemetry batches for one API; each logged batch is kept in order. */
public final class TelemetryClient {
    public static final Object API = "ClientTelemetry.API";
    public final Context context;
    public final ClientOptions options;
    public final List<TelemetryBatch> logged = new CopyOnWriteArrayList<>();

    public TelemetryClient(Context context, Object api, ClientOptions options, ClientSettings settings) {
        this.context = context;
        this.options = options;
    }

    public TaskImpl log(TelemetryBatch batch) {
        TaskImpl task = new TaskImpl();
        // The batch is added before the task completes, so by the time completion is reported it
        // is already in logged.
        logged.add(batch);
        task.complete();
        return task;
    }
}
