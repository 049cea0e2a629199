/*
 * Holds a kind code plus three untyped slots whose meaning is set by the constructor that fills
 * them; each method casts the slots to the types it expects, so it needs an instance built for
 * that role. One role merges paging load states and publishes them through a state flow and a
 * listener list; another keeps one status per load type. Other roles measure constraint-layout
 * widgets, schedule JobScheduler uploads keyed by an Adler-32 checksum, rate-limit a telemetry
 * report, and turn upload responses into queue updates, retries and status notifications.
 */
package app.upload;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;

import app.adapter.EventStore;
import app.adapter.MeasurementFlags;
import app.adapter.MeasurementHost;
import app.adapter.MeasurementLog;
import app.adapter.NetworkResponseListener;
import app.adapter.NetworkStatus;
import app.adapter.QueuedUpload;
import app.adapter.ServiceTarget;
import app.adapter.UploadCallback;
import app.adapter.UploadEntry;
import app.adapter.UploadManager;
import app.adapter.UploadResult;
import app.adapter.UploadService;
import app.adapter.UploadStatus;
import app.adapter.UploadWorker;
import app.client.ClientSettings;
import app.codec.PriorityCodec;
import app.constraint.LayoutWidget;
import app.constraint.WidgetContainer;
import app.deps.LazyValue;
import app.di.InstanceFactory;
import app.inject.ValueProvider;
import app.layout.WidgetMeasurer;
import app.measure.MeasureResult;
import app.paging.FailedStatus;
import app.paging.IdleStatus;
import app.paging.LoadKind;
import app.paging.LoadStateSet;
import app.paging.LoadStatus;
import app.paging.MergedLoadStates;
import app.persistence.SqliteTransportStore;
import app.persistence.TransportEventStore;
import app.priority.UploadPriority;
import app.records.ClientOptions;
import app.records.InvocationRecord;
import app.records.TelemetryBatch;
import app.scheduling.ConfigEntry;
import app.scheduling.SchedulerConfig;
import app.scheduling.SchedulerFlag;
import app.tasks.CompletionEntry;
import app.tasks.TaskExecutors;
import app.tasks.TaskImpl;
import app.telemetry.TelemetryClient;
import app.transport.UploadContext;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.Adler32;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import okhttp3.MultipartBody;
import okio.ByteString;

public final class TaskHandler implements InstanceFactory, NetworkResponseListener, UploadCallback {
    public static TaskHandler instance;
    /**
     * onResponse branches on this: 11 takes the list payload path, any other value the single
     * queued entry path.
     */
    public final int kind;
    /**
     * Slot roles, e.g. kind 5: listeners, state flow, read-only view; kind 7: context, transport
     * store, scheduler config; kind 2: changed-widget list, measure result, container; kind 9:
     * host, telemetry client, last report time.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;

    public TaskHandler(int kind, Object primary, Object secondary, Object tertiary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    public static final MergedLoadStates combineStates(TaskHandler handler, MergedLoadStates previous, LoadStateSet sourceLoadStates, LoadStateSet overrideLoadStates) {
        // Fails with NullPointerException on a null handler; the handler is not otherwise used.
        handler.getClass();
        LoadStatus defaultState = IdleStatus.INCOMPLETE;
        LoadStatus prevRefresh;
        // A missing previous value or field falls back to IdleStatus.INCOMPLETE.
        if (previous == null || (prevRefresh = previous.refresh) == null) {
            prevRefresh = defaultState;
        }
        LoadStatus sourceRefresh = sourceLoadStates.refresh;
        // Refresh passes the source refresh as both the source and the fallback, while prepend and
        // append pass their own source entry as fallback.
        LoadStatus mergedRefresh = resolveState(prevRefresh, sourceRefresh, sourceRefresh, overrideLoadStates != null ? overrideLoadStates.refresh : null);
        LoadStatus prevPrepend;
        if (previous == null || (prevPrepend = previous.prepend) == null) {
            prevPrepend = defaultState;
        }
        LoadStatus mergedPrepend = resolveState(prevPrepend, sourceRefresh, sourceLoadStates.prepend, overrideLoadStates != null ? overrideLoadStates.prepend : null);
        // defaultState is overwritten only after refresh and prepend are resolved, so this step
        // must stay last.
        if (previous != null) {
            LoadStatus prevAppend = previous.append;
            if (prevAppend != null) {
                defaultState = prevAppend;
            }
        }
        LoadStatus mergedAppend = resolveState(defaultState, sourceRefresh, sourceLoadStates.append, overrideLoadStates != null ? overrideLoadStates.append : null);
        return new MergedLoadStates(mergedRefresh, mergedPrepend, mergedAppend, sourceLoadStates, overrideLoadStates);
    }

    /**
     * With no override the fallback wins. A failed current status survives unless both the source
     * refresh and the override are idle, e.g. current failed, source idle, override idle gives the
     * override; a non-idle source keeps the failure. Any other current status takes the override.
     */
    public static LoadStatus resolveState(LoadStatus current, LoadStatus source, LoadStatus fallback, LoadStatus override) {
        if (override == null) {
            return fallback;
        }
        if (current instanceof FailedStatus) {
            if (source instanceof IdleStatus && override instanceof IdleStatus) {
                return override;
            }
            return current;
        }
        return override;
    }

    @Override
    public void onUploadFinished(int statusCode, Throwable error, byte[] body) {
        UploadWorker uploadSession = (UploadWorker) this.primary;
        // Must run on the upload worker thread; the status write and notification below assume it.
        uploadSession.ensureWorkerThread();
        QueuedUpload row = (QueuedUpload) this.tertiary;
        UploadStatus status;
        // Only 200, 204 and 304 with no exception count as success; a success code that carries an
        // exception is still treated as a failure.
        if (statusCode == 200 || statusCode == 204 || statusCode == 304) {
            if (error == null) {
                MeasurementLog log = ((MeasurementHost) uploadSession.host).log;
                MeasurementHost.ensureInitialized(log);
                log.verbose.print(row.rowId, "[sgtm] Upload succeeded for row_id");
                status = UploadStatus.SUCCESS;
            } else {
                MeasurementLog log = ((MeasurementHost) uploadSession.host).log;
                MeasurementHost.ensureInitialized(log);
                log.warning.printTriple(row.rowId, statusCode, error, "[sgtm] Upload failed for row_id. response, exception");
                // The flag is split on commas and compared as exact strings, so with "429,503" a
                // 503 gives BACKOFF, while an entry with surrounding spaces would never match. Any
                // unlisted code gives FAILURE.
                if (Arrays.asList(((String) MeasurementFlags.BACKOFF_RESPONSE_CODES.get(null)).split(",")).contains(String.valueOf(statusCode))) {
                    status = UploadStatus.BACKOFF;
                } else {
                    status = UploadStatus.FAILURE;
                }
            }
        } else {
            MeasurementLog log = ((MeasurementHost) uploadSession.host).log;
            MeasurementHost.ensureInitialized(log);
            log.warning.printTriple(row.rowId, statusCode, error, "[sgtm] Upload failed for row_id. response, exception");
            if (Arrays.asList(((String) MeasurementFlags.BACKOFF_RESPONSE_CODES.get(null)).split(",")).contains(String.valueOf(statusCode))) {
                status = UploadStatus.BACKOFF;
            } else {
                status = UploadStatus.FAILURE;
            }
        }
        // A thread waiting for this upload's outcome blocks on this reference.
        AtomicReference waiter = (AtomicReference) this.secondary;
        UploadService database = ((MeasurementHost) uploadSession.host).uploadService();
        long rowId = row.rowId;
        // The stored result records the status code together with the row id and the row's own
        // timestamp.
        UploadResult result = new UploadResult(status.code, rowId, row.timestamp);
        database.checkWorkerThread();
        database.checkReady();
        ServiceTarget transaction = database.prepareConnection(true);
        database.submit(new androidx.room.m0_2(12, database, transaction, result));
        MeasurementLog log = ((MeasurementHost) uploadSession.host).log;
        MeasurementHost.ensureInitialized(log);
        log.verbose.printPair(rowId, status, "[sgtm] Updated status for row_id");
        // The status is set and waiters are woken under the reference's monitor, after the write
        // has been submitted, so a waiter that wakes sees the final status.
        synchronized (waiter) {
            waiter.set(status);
            waiter.notifyAll();
        }
    }

    @Override
    public Object get() {
        Context context = (Context) ((ValueProvider) this.primary).get();
        TransportEventStore eventStore = (TransportEventStore) ((ValueProvider) this.secondary).get();
        SchedulerConfig config = (SchedulerConfig) ((LazyValue) this.tertiary).get();
        return new TaskHandler(7, context, eventStore, config);
    }

    /**
     * Lock-free update: merge against the current value, stop if nothing changed, otherwise
     * compare-and-set and retry with the newer value when another thread got in first. Listeners
     * run only after a successful swap, once per change.
     */
    public void updateLoadStates(LoadStateSet sourceLoadStates, LoadStateSet overrideLoadStates) {
        Intrinsics.checkNotNullParameter(sourceLoadStates, "sourceLoadStates");
        MutableStateFlow stateFlow = (MutableStateFlow) this.secondary;
        while (true) {
            Object value = stateFlow.getValue();
            MergedLoadStates merged = combineStates(this, (MergedLoadStates) value, sourceLoadStates, overrideLoadStates);
            if (Intrinsics.areEqual(value, merged)) {
                return;
            }
            if (stateFlow.compareAndSet(value, merged)) {
                for (Function1 listener : (CopyOnWriteArrayList<Function1>) this.primary) {
                    listener.invoke(merged);
                }
                return;
            }
        }
    }

    /**
     * Ordinals 0, 1 and 2 map to the three slots in order; any other ordinal throws
     * NoWhenBranchMatchedException.
     */
    public void setState(LoadKind type, LoadStatus state) {
        Intrinsics.checkNotNullParameter(type, "type");
        int ordinal = type.ordinal();
        if (ordinal == 0) {
            this.primary = state;
        } else if (ordinal == 1) {
            this.secondary = state;
        } else if (ordinal != 2) {
            throw new NoWhenBranchMatchedException();
        } else {
            this.tertiary = state;
        }
    }

    public LoadStateSet getLoadStates() {
        // Slots are read in the same order setState writes them; a slot never set yields null.
        return new LoadStateSet((LoadStatus) this.primary, (LoadStatus) this.secondary, (LoadStatus) this.tertiary);
    }

    public LoadStatus getState(LoadKind loadType) {
        Intrinsics.checkNotNullParameter(loadType, "loadType");
        int ordinal = loadType.ordinal();
        if (ordinal == 0) {
            return (LoadStatus) this.primary;
        }
        if (ordinal == 1) {
            return (LoadStatus) this.secondary;
        }
        if (ordinal != 2) {
            throw new NoWhenBranchMatchedException();
        }
        return (LoadStatus) this.tertiary;
    }

    /**
     * Throws NullPointerException on a null layout before touching it.
     */
    public void applyDimensions(WidgetContainer layout, int start, int widthSpec, int heightSpec) {
        layout.getClass();
        int previousMinWidth = layout.minWidth;
        int previousMinHeight = layout.minHeight;
        // Minimums are zeroed while width and height are set, then restored, with a negative saved
        // minimum restored as 0, e.g. -5 becomes 0.
        layout.minWidth = 0;
        layout.minHeight = 0;
        layout.setWidth(widthSpec);
        layout.setHeight(heightSpec);
        if (previousMinWidth < 0) {
            layout.minWidth = 0;
        } else {
            layout.minWidth = previousMinWidth;
        }
        if (previousMinHeight < 0) {
            layout.minHeight = 0;
        } else {
            layout.minHeight = previousMinHeight;
        }
        // The container from the slot gets the start pass before performLayout runs.
        WidgetContainer container = (WidgetContainer) this.tertiary;
        container.pass = start;
        container.performLayout();
    }

    public void collectMatchConstraints(WidgetContainer layout) {
        // The list is cleared first, so it holds only widgets from this call.
        ArrayList constraintsChanged = (ArrayList) this.primary;
        constraintsChanged.clear();
        int size = layout.children.size();
        for (int i = 0; i < size; i++) {
            LayoutWidget widget = (LayoutWidget) layout.children.get(i);
            int[] dimensionTypes = widget.dimensionBehaviors;
            // A widget is kept when either axis has behavior code 3, the same code measure tests.
            if (dimensionTypes[0] == 3 || dimensionTypes[1] == 3) {
                constraintsChanged.add(widget);
            }
        }
        // Marks the dependency graph dirty so it is rebuilt after the collected widgets change.
        layout.dependencyGraph.dirty = true;
    }

    public boolean measure(int widthMeasureSpec, LayoutWidget constraintWidget, WidgetMeasurer measurer) {
        // The same MeasureResult is reused for every call, so calls on one handler must not
        // overlap.
        MeasureResult measureResult = (MeasureResult) this.secondary;
        int[] dimensionTypes = constraintWidget.dimensionBehaviors;
        int[] constraintTypes = constraintWidget.matchConstraintDefaults;
        measureResult.horizontalBehavior = dimensionTypes[0];
        measureResult.verticalBehavior = dimensionTypes[1];
        measureResult.horizontalDimension = constraintWidget.getWidth();
        measureResult.verticalDimension = constraintWidget.getHeight();
        measureResult.measuredNeedsSolverPass = false;
        // The first argument is stored as measureStrategy for the measurer and reset to 0 after
        // measuring.
        measureResult.measureStrategy = widthMeasureSpec;
        boolean isHorizontalMatch = measureResult.horizontalBehavior == 3;
        boolean isVerticalMatch = measureResult.verticalBehavior == 3;
        boolean horizontalRatio = isHorizontalMatch && constraintWidget.dimensionRatio > 0.0f;
        boolean verticalRatio = isVerticalMatch && constraintWidget.dimensionRatio > 0.0f;
        // A code-3 axis with a positive ratio and default 4 is reported to the measurer as
        // behavior 1; the widget's own behaviors are left unchanged.
        if (horizontalRatio && constraintTypes[0] == 4) {
            measureResult.horizontalBehavior = 1;
        }
        if (verticalRatio && constraintTypes[1] == 4) {
            measureResult.verticalBehavior = 1;
        }
        // The measurer fills measuredWidth, measuredHeight and the baseline fields, which are then
        // copied back to the widget.
        measurer.measure(constraintWidget, measureResult);
        constraintWidget.setWidth(measureResult.measuredWidth);
        constraintWidget.setHeight(measureResult.measuredHeight);
        constraintWidget.hasBaseline = measureResult.measuredHasBaseline;
        constraintWidget.setBaselineDistance(measureResult.measuredBaseline);
        measureResult.measureStrategy = 0;
        return measureResult.measuredNeedsSolverPass;
    }

    public void scheduleJob(UploadContext transportContext, int attemptNumber, boolean force) {
        SchedulerConfig config = (SchedulerConfig) this.tertiary;
        Context context = (Context) this.primary;
        ComponentName component = new ComponentName(context, JobInfoSchedulerService.class);
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The job id is the Adler-32 checksum of package name, backend name, priority as 4
        // big-endian bytes and any extras, so the same context always maps to the same id and
        // rescheduling replaces the earlier job.
        Adler32 checksum = new Adler32();
        checksum.update(context.getPackageName().getBytes(Charset.forName("UTF-8")));
        String backendName = transportContext.backendName;
        checksum.update(backendName.getBytes(Charset.forName("UTF-8")));
        ByteBuffer buffer = ByteBuffer.allocate(4);
        UploadPriority priority = transportContext.priority;
        checksum.update(buffer.putInt(PriorityCodec.toValue(priority)).array());
        byte[] extras = transportContext.extras;
        if (extras != null) {
            checksum.update(extras);
        }
        int jobId = (int) checksum.getValue();
        if (!force) {
            // Unless forced, a pending job with this id and an attempt number at least as high
            // wins, e.g. pending 2 with request 1 returns early, while request 3 reaches the break
            // and is rescheduled.
            Iterator<JobInfo> iterator = jobScheduler.getAllPendingJobs().iterator();
            while (iterator.hasNext()) {
                JobInfo info = iterator.next();
                // A pending job without this extra reads as attempt 0.
                int attempts = info.getExtras().getInt("attemptNumber");
                if (info.getId() == jobId) {
                    if (attempts >= attemptNumber) {
                        SchedulerLog.debug("JobInfoScheduler", "Upload for context %s is already scheduled. Returning...", transportContext);
                        return;
                    }
                    break;
                }
            }
        }
        // The backend's next allowed request time, or 0 when no row exists; the cursor is closed
        // even if reading fails.
        Cursor cursor = ((SqliteTransportStore) this.secondary).getDatabase().rawQuery("SELECT next_request_ms FROM transport_contexts WHERE backend_name = ? and priority = ?", new String[]{backendName, String.valueOf(PriorityCodec.toValue(priority))});
        Long nextRequestMs;
        try {
            if (cursor.moveToNext()) {
                nextRequestMs = cursor.getLong(0);
            } else {
                nextRequestMs = 0L;
            }
        } finally {
            cursor.close();
        }
        long nextRequest = nextRequestMs.longValue();
        JobInfo.Builder builder = new JobInfo.Builder(jobId, component);
        builder.setMinimumLatency(config.getScheduleDelay(priority, nextRequest, attemptNumber));
        // The config must hold an entry for this priority, or this line throws
        // NullPointerException.
        Set constraints = ((ConfigEntry) config.configs.get(priority)).flags;
        // Every job needs some network.
        if (constraints.contains(SchedulerFlag.NETWORK_UNMETERED)) {
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
        } else {
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        }
        if (constraints.contains(SchedulerFlag.DEVICE_CHARGING)) {
            builder.setRequiresCharging(true);
        }
        if (constraints.contains(SchedulerFlag.DEVICE_IDLE)) {
            builder.setRequiresDeviceIdle(true);
        }
        // These extras let the job service rebuild the context and attempt number; extras bytes
        // travel as Base64.
        PersistableBundle bundle = new PersistableBundle();
        bundle.putInt("attemptNumber", attemptNumber);
        bundle.putString("backendName", backendName);
        bundle.putInt("priority", PriorityCodec.toValue(priority));
        if (extras != null) {
            bundle.putString("extras", Base64.encodeToString(extras, Base64.DEFAULT));
        }
        builder.setExtras(bundle);
        Object[] args = {transportContext, jobId, config.getScheduleDelay(priority, nextRequest, attemptNumber), nextRequestMs, attemptNumber};
        String tag = "TRuntime.".concat("JobInfoScheduler");
        // The message is only formatted when debug logging is enabled for the tag.
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format("Scheduling upload for context %s with jobId=%d in %dms(Backend next call timestamp %d). Attempt %d", args));
        }
        jobScheduler.schedule(builder.build());
    }

    public synchronized void reportThrottled(int eventId, int count, long startTime, long endTime) {
        ((MeasurementHost) this.primary).clock.getClass();
        // Elapsed realtime is used so the interval is not affected by wall-clock changes.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Reports at most once every 30 minutes.
        if (((AtomicLong) this.tertiary).get() == -1 || elapsedRealtime - ((AtomicLong) this.tertiary).get() > 1800000) {
            // A single invocation record carries the event id, count and time window in one batch.
            TaskImpl task = ((TelemetryClient) this.secondary).log(new TelemetryBatch(Arrays.asList(new InvocationRecord[]{new InvocationRecord(36301, eventId, 0, startTime, endTime, null, null, 0, count)}), 0));
            // The listener gets this handler and the current time and runs on the main executor
            // when the logging task completes; the stored time is not written in this method.
            androidx.recyclerview.widget.e_2 listener = new androidx.recyclerview.widget.e_2(this, elapsedRealtime, 6);
            task.getClass();
            CompletionEntry callback = new CompletionEntry(TaskExecutors.MAIN, listener);
            task.listeners.add(callback);
            task.flushIfComplete();
        }
    }

    @Override
    public void onResponse(String url, int status, Throwable error, byte[] body, Map headers) {
        switch (this.kind) {
            case 11:
                ((UploadManager) this.tertiary).handleUploadResponse(true, status, error, body, (String) this.primary, (ArrayList) this.secondary);
                return;
            default:
                long queueId = ((UploadEntry) this.secondary).id;
                UploadManager manager = (UploadManager) this.tertiary;
                String appId = (String) this.primary;
                // Must run on the worker thread with the manager started; the queue entry id comes
                // from the entry passed at construction.
                manager.worker().checkOnWorker();
                manager.checkStarted();
                try {
                    if (body == null) {
                        body = new byte[0];
                    }
                    // Only 200 or 204 with no exception counts as success here; 304 goes to the
                    // retry path.
                    if (status == 200 || status == 204) {
                        if (error == null) {
                            EventStore eventStore = manager.eventStore;
                            UploadManager.requireInitialized(eventStore);
                            eventStore.deleteUpload(queueId);
                            manager.logger().verbose.printPair(appId, status, "Successfully uploaded batch from upload queue. appId, status");
                            NetworkStatus network = manager.network;
                            UploadManager.requireInitialized(network);
                            // While connected and the app has more queued uploads, the next batch
                            // starts at once; otherwise a later upload is scheduled.
                            if (network.isConnected()) {
                                EventStore eventStore2 = manager.eventStore;
                                UploadManager.requireInitialized(eventStore2);
                                if (eventStore2.hasMoreUploads(appId)) {
                                    manager.uploadNextBatch(appId);
                                    return;
                                }
                            }
                            manager.scheduleUpload();
                            return;
                        }
                    }
                    String responseText = new String(body, StandardCharsets.UTF_8);
                    // The log shows at most the first 32 characters of the response when there is
                    // no exception, e.g. a 40-character body is cut to 32.
                    String preview = responseText.substring(0, Math.min(32, responseText.length()));
                    manager.logger().error.printTriple(appId, status, error == null ? preview : error, "Network upload failed. Will retry later. appId, status, error");
                    EventStore eventStore = manager.eventStore;
                    UploadManager.requireInitialized(eventStore);
                    eventStore.incrementRetry(queueId);
                    manager.scheduleUpload();
                    return;
                } finally {
                    // Runs on every exit, including after uploadNextBatch or scheduleUpload, so
                    // the uploading flag is cleared before the queue is processed again.
                    manager.uploading = false;
                    manager.processQueue();
                }
        }
    }

    /**
     * Kind 5 starts with an empty listener list and a null state exposed through a read-only view.
     * Every other kind gets a random UUID as UTF-8 bytes, MultipartBody.MIXED and an empty list.
     */
    public TaskHandler(int kind) {
        String id;
        this.kind = kind;
        switch (kind) {
            case 5:
                this.primary = new CopyOnWriteArrayList();
                MutableStateFlow stateFlow = StateFlowKt.MutableStateFlow(null);
                this.secondary = stateFlow;
                // The read-only view wraps the same flow, so values set by updateLoadStates appear
                // there.
                this.tertiary = FlowKt.asStateFlow(stateFlow);
                return;
            default:
                id = UUID.randomUUID().toString();
                Intrinsics.checkNotNullExpressionValue(id, "toString(...)");
                this.primary = ByteString.encodeUtf8(id);
                this.secondary = MultipartBody.MIXED;
                this.tertiary = new ArrayList();
                return;
        }
    }

    /**
     * Kind 2 layout role: the list feeds collectMatchConstraints, the result object measure, and
     * the container applyDimensions.
     */
    public TaskHandler(WidgetContainer container) {
        this.kind = 2;
        this.primary = new ArrayList();
        this.secondary = new MeasureResult();
        this.tertiary = container;
    }

    public TaskHandler(Context context, MeasurementHost measurementHost) {
        this.kind = 9;
        // -1 means no report has been sent yet, so the first reportThrottled call always reports.
        this.tertiary = new AtomicLong(-1L);
        ClientOptions options = new ClientOptions("measurement:api");
        this.secondary = new TelemetryClient(context, TelemetryClient.API, options, ClientSettings.DEFAULT);
        this.primary = measurementHost;
    }

    /**
     * Kind 11 expects the payload to be an ArrayList, any other kind an UploadEntry, as onResponse
     * casts it.
     */
    public TaskHandler(UploadManager uploadManager, String appId, Object payload, int kind) {
        this.kind = kind;
        this.primary = appId;
        this.secondary = payload;
        this.tertiary = uploadManager;
    }

    public TaskHandler(int kind, boolean flag) {
        // All three slots start null; setState fills them per load type.
        this.kind = kind;
    }
}
