/*
 * Runs one of many unrelated tasks, picked by an integer kind and fed by three untyped slots that
 * each case casts to the types it needs. Kinds 0 to 7 pass the slots to app routines for
 * purchases, analytics, sign-in, collections, entitlements, the table of contents and scrollable
 * pages. The higher kinds load an emoji font, set a native Sentry tag, draw a view tree into a
 * bitmap, run a task and log its failure, hand a span context on for trace.json, deliver HTTP
 * results, sync a surface, schedule a transport event, or refresh ExoPlayer media-period state.
 * Callers must fill the slots in the order the chosen case casts them, since a wrong type only
 * shows up as a ClassCastException inside run().
 */
package com.allalin.articlelibrary.data.purchase;

import shared.SurfaceSyncs;
import shared.ValueHolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Pair;
import android.view.AttachedSurfaceControl;
import android.view.SurfaceView;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayerImpl;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.analytics.MediaPeriodQueueTracker;
import androidx.recyclerview.widget.v0_2;

import com.allalin.articlelibrary.data.purchase.models.TWXNewPurchaseOption;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetroCallback;
import com.allalin.articlelibrary.data.retrofit.calls.AnalyticsCalls;
import com.allalin.articlelibrary.data.retrofit.calls.LoginCalls$signIn$1$1;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.ui.activities.base.TWXBaseCollectionActivity;
import com.allalin.articlelibrary.ui.activities.base.TWXBaseCollectionActivity$toggleOfflineOptionCollectionOffline$1$onResult$1$complete$1;
import com.allalin.articlelibrary.ui.activities.collection.browse.TWXBrowseCollectionActivity;
import com.allalin.articlelibrary.ui.activities.dialog.fragment.TWXEntitlementsFragment;
import com.allalin.articlelibrary.ui.activities.dialog.fragment.TWXEntitlementsFragment$handleUrls$1;
import com.allalin.articlelibrary.ui.detail.toc.TWXTOCMenuAdapter;
import com.allalin.pageslibrary.adapter.TWXArticleRecyclerPageAdapter;
import com.allalin.pageslibrary.models.TWXScrollable;
import com.allalin.pageslibrary.viewholders.scrollable.TWXScrollableHolder;

import emoji.EmojiLoader;

import font.FontLoader;
import font.FontRequestLoader;
import font.LoadListener;

import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

import io.sentry.android.replay.u_2;
import io.sentry.d6_2;
import io.sentry.g6_2;
import io.sentry.m3_2;
import io.sentry.ndk.NativeScope;
import io.sentry.protocol.SentryId;
import io.sentry.r5_2;
import io.sentry.SentryLevel;

import collect.ArrayItemList;
import collect.ItemList;
import collect.ItemListBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import http.HttpCall;
import http.HttpCallback;
import http.HttpResponse;

import emojiconfig.FontProviders;
import emojiconfig.LoadCallback;

import surface.SyncHolder;

import player.PlayerEventRelay;
import player.PlayerEvents;

import app.adapter.TaggedHolder;

import backends.EventBackend;
import capture.NodeVisitor;
import compat.SurfaceCompat;
import compat.SyncCompat;
import decorating.DecoratingBackend;
import events.EventRecord;
import events.EventTarget;
import execution.TaskExecutor;
import graphics.Transactions;
import results.ResultData;
import scheduling.ScheduleCallback;
import threads.MainThreadExecutor;
import transport.EventScheduler;

public final class TaskRunnable implements Runnable {
    /**
     * The three slots below have no fixed types; each case casts them in run(), so nothing is
     * checked when the object is built.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    // Kind 16's schedule callback; told once the event is stored (ScheduledTask), or of the failure.
    private ScheduleCallback scheduleCallback;

    public TaskRunnable(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Arguments arrive in a different order from the fields: the String lands in third and the
     * database in second, which is what kinds 2 and 5 cast them back to.
     */
    public TaskRunnable(Object first, String third, TWXDatabase second, int kind) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.second = second;
    }

    /**
     * Only this constructor sets scheduleCallback and it always uses kind 16, so the other two
     * constructors leave the callback null.
     */
    public TaskRunnable(EventScheduler first, EventTarget second, ScheduleCallback scheduleCallback, EventRecord third) {
        this.kind = 16;
        this.first = first;
        this.second = second;
        this.third = third;
        this.scheduleCallback = scheduleCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object thirdArg = this.third;
        Object secondArg = this.second;
        Object firstArg = this.first;
        // Any kind not listed, including values above 17, goes to default. Default expects a
        // PlayerEventRelay, a Pair and a MediaLoadData.
        switch (kind) {
            // Kinds 0 to 7 only cast and forward, and each target takes its own argument order;
            // kinds 2 and 5, for example, pass third before second.
            case 0:
                TWXPurchaseRepository$itemWasBought$1.storePurchase((TWXPurchaseRepository) firstArg, (TWXDatabase) secondArg, (TWXNewPurchaseOption) thirdArg);
                return;
            case 1:
                AnalyticsCalls.sendNewAnalytics((Context) firstArg, (byte[]) secondArg, (TWXRetroCallback) thirdArg);
                return;
            case 2:
                LoginCalls$signIn$1$1.saveProject((TWXProject) firstArg, (String) thirdArg, (TWXDatabase) secondArg);
                return;
            case 3:
                TWXBaseCollectionActivity$toggleOfflineOptionCollectionOffline$1$onResult$1$complete$1.updateItems((List) firstArg, (TWXDatabase) secondArg, (TWXBaseCollectionActivity) thirdArg);
                return;
            case 4:
                TWXBrowseCollectionActivity.runAction((TWXBrowseCollectionActivity) firstArg, (ResultData) secondArg, (Function0<Unit>) thirdArg);
                return;
            case 5:
                TWXEntitlementsFragment$handleUrls$1.handleUrl((TWXEntitlementsFragment) firstArg, (String) thirdArg, (TWXDatabase) secondArg);
                return;
            case 6:
                TWXTOCMenuAdapter.loadCoverImage((TWXTOCMenuAdapter) firstArg, (TWXContentItem) secondArg, (TWXTOCMenuAdapter.MenuViewHolder) thirdArg);
                return;
            case 7:
                TWXScrollableHolder.onBindAction((TWXScrollable) firstArg, (TWXScrollableHolder) secondArg, (TWXArticleRecyclerPageAdapter) thirdArg);
                return;
            case 8:
                EmojiLoader loader = (EmojiLoader) firstArg;
                LoadCallback callback = (LoadCallback) secondArg;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) thirdArg;
                try {
                    // A missing provider throws inside the try, so it takes the same path as any
                    // load error: the callback's onFailed is called and the pool is shut down.
                    v0_2 config = FontProviders.find(loader.source);
                    if (config != null) {
                        FontRequestLoader fontLoader = (FontRequestLoader) config.b;
                        // The executor is written while holding the loader's lock, so code that
                        // reads it under the same lock sees it before load() starts.
                        synchronized (fontLoader.lock) {
                            fontLoader.executor = threadPoolExecutor;
                        }
                        ((FontLoader) config.b).load(new LoadListener(callback, threadPoolExecutor));
                    } else {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    return;
                } catch (Throwable error) {
                    callback.onFailed(error);
                    // The pool is shut down only on failure; on success it stays open for the
                    // LoadListener that was given it.
                    threadPoolExecutor.shutdown();
                    return;
                }
            case 9:
                io.sentry.android.ndk.b_2 scopeObserver = (io.sentry.android.ndk.b_2) firstArg;
                String key = (String) secondArg;
                String value = (String) thirdArg;
                // getClass() works here only as a null check; a null field throws
                // NullPointerException before the native tag is set.
                scopeObserver.b.getClass();
                NativeScope.nativeSetTag(key, value);
                return;
            case 10:
                u_2 recorder = (u_2) firstArg;
                io.sentry.android.replay.viewhierarchy.f_2 rootNode = (io.sentry.android.replay.viewhierarchy.f_2) secondArg;
                ArrayList items = new ArrayList();
                Bitmap bitmap = recorder.i;
                // The canvas draws into the recorder's bitmap, so whatever the NodeVisitor draws
                // while the tree is walked ends up in the bitmap passed to recorder.e.X below.
                Canvas canvas = new Canvas(bitmap);
                canvas.setMatrix((Matrix) ((Lazy) recorder.k).getValue());
                rootNode.a(new NodeVisitor(recorder, items, canvas));
                recorder.b.getReplayController().getClass();
                recorder.e.X(bitmap);
                // The two flag updates come last, after the drawn bitmap has been handed on.
                recorder.n.set(true);
                recorder.l.set(false);
                return;
            case 11:
                Runnable task = (Runnable) firstArg;
                r5_2 options = (r5_2) secondArg;
                String taskName = (String) thirdArg;
                // Any Throwable from the task is caught and logged at ERROR, never rethrown, so
                // the running thread carries on; a task named "sync" logs "Failed to execute task
                // sync".
                try {
                    task.run();
                    return;
                } catch (Throwable error) {
                    options.getLogger().f(SentryLevel.ERROR, "Failed to execute task " + taskName, error);
                    return;
                }
            case 12:
                io.sentry.cache.g_2 cacheObserver = (io.sentry.cache.g_2) firstArg;
                d6_2 spanContext = (d6_2) secondArg;
                m3_2 scope = (m3_2) thirdArg;
                // A null span context is replaced by one built from the pair in scope.r, marked
                // "default" with its i field set to "auto". Either way the result goes to the
                // observer under the name trace.json.
                if (spanContext == null) {
                    ValueHolder propagation = scope.r;
                    d6_2 defaultContext = new d6_2((SentryId) propagation.first, (g6_2) propagation.second, "default", null);
                    defaultContext.i = "auto";
                    cacheObserver.m(defaultContext, "trace.json");
                    return;
                }
                cacheObserver.m(spanContext, "trace.json");
                return;
            case 13:
                TaggedHolder taggedHolder = (TaggedHolder) firstArg;
                HttpCallback httpCallback = (HttpCallback) secondArg;
                HttpResponse response = (HttpResponse) thirdArg;
                HttpCall call = (HttpCall) taggedHolder.secondary;
                // Cancellation is checked when the result is delivered, not when it arrived; a
                // cancelled call gets an IOException("Canceled") and the response is never passed
                // on.
                if (call.state.isCanceled()) {
                    httpCallback.onFailure(call, new IOException("Canceled"));
                    return;
                } else {
                    httpCallback.onResponse(call, response);
                    return;
                }
            case 14:
                TaggedHolder failedHolder = (TaggedHolder) firstArg;
                HttpCallback failedCallback = (HttpCallback) secondArg;
                Throwable failure = (Throwable) thirdArg;
                // A failure is forwarded unchanged, with the call taken from the holder's
                // secondary slot, as in kind 13.
                failedCallback.onFailure((HttpCall) failedHolder.secondary, failure);
                return;
            case 15:
                SyncHolder syncHolder = (SyncHolder) firstArg;
                SurfaceView surfaceView = (SurfaceView) secondArg;
                io.sentry.android.core.internal.modules.a_2 onSynced = (io.sentry.android.core.internal.modules.a_2) thirdArg;
                // If the root surface control is null, the case does nothing: no sync group is
                // created, onSynced does not run and no transaction is applied.
                AttachedSurfaceControl rootSurfaceControl = surfaceView.getRootSurfaceControl();
                if (rootSurfaceControl != null) {
                    // Order matters here: the root is added to a new sync group, onSynced runs,
                    // and only then is a new transaction applied on the next draw.
                    syncHolder.syncGroup = SurfaceSyncs.create();
                    SyncCompat.onAdded(syncHolder.syncGroup.add(rootSurfaceControl, new io.sentry.android.core.internal.util.e_2(2)));
                    onSynced.run();
                    SurfaceCompat.applyOnDraw(rootSurfaceControl, Transactions.create());
                    return;
                }
                return;
            case 16:
                final EventScheduler scheduler = (EventScheduler) firstArg;
                final EventTarget target = (EventTarget) secondArg;
                final String backendName = target.backendName;
                final EventRecord event = (EventRecord) thirdArg;
                scheduler.getClass();
                Logger logger = EventScheduler.LOGGER;
                try {
                    // The backend is looked up by the target's name; kind 16 reports the outcome
                    // to scheduleCallback itself only on failure, and on success the ScheduledTask
                    // receives the callback.
                    EventBackend backend = scheduler.registry.get(backendName);
                    // An event for an unregistered backend is logged, dropped and reported.
                    if (backend == null) {
                        logger.warning("Transport backend '" + backendName + "' is not registered");
                        scheduleCallback.onSchedule(new IllegalArgumentException("Transport backend '" + backendName + "' is not registered"));
                        return;
                    }
                    // The backend must be a DecoratingBackend. Any other type fails the cast, is
                    // caught below, logged and reported to the callback. Decoration happens on this
                    // thread, and the decorated event goes to the executor as ScheduledTask kind 6.
                    final EventRecord decorated = ((DecoratingBackend) backend).decorate(event);
                    // The executor is cast to MainThreadExecutor, so an executor of any other type
                    // also fails the cast and is reported through the catch below.
                    TaskExecutor taskExecutor = scheduler.executor;
                    ScheduledTask scheduledTask = new ScheduledTask(6, scheduler, target, decorated, scheduleCallback);
                    ((MainThreadExecutor) taskExecutor).execute(scheduledTask);
                    return;
                } catch (Exception e) {
                    // getMessage() can return null, which logs "Error scheduling event null".
                    logger.warning("Error scheduling event " + e.getMessage());
                    scheduleCallback.onSchedule(e);
                    return;
                }
            case 17:
                PlayerEvents playerEvents = (PlayerEvents) firstArg;
                ItemListBuilder builder = (ItemListBuilder) secondArg;
                MediaPeriodId period = (MediaPeriodId) thirdArg;
                DefaultAnalyticsCollector collector = playerEvents.collector;
                // The queue is rebuilt from the builder's full list on each run, replacing the
                // previous queue rather than appending to it.
                ArrayItemList periods = builder.build();
                MediaPeriodQueueTracker tracker = collector.mediaPeriodQueueTracker;
                Player control = collector.player;
                // Both calls are null checks, made before the queue is replaced.
                control.getClass();
                tracker.getClass();
                tracker.mediaPeriodQueue = ItemList.copyOf(periods);
                // An empty list leaves the playing and reading periods as they were, and period is
                // null-checked only when the list is not empty.
                if (!periods.isEmpty()) {
                    tracker.playingMediaPeriod = (MediaPeriodId) periods.get(0);
                    period.getClass();
                    tracker.readingMediaPeriod = period;
                }
                // The current period is computed only while it is still null, so an earlier value is kept.
                if (tracker.currentPlayerMediaPeriod == null) {
                    tracker.currentPlayerMediaPeriod = MediaPeriodQueueTracker.findCurrentPlayerMediaPeriodInQueue(control, tracker.mediaPeriodQueue, tracker.playingMediaPeriod, tracker.period);
                }
                // Timelines are refreshed on every run, even when the list was empty and the
                // periods were left unchanged.
                tracker.updateMediaPeriodTimelines(((ExoPlayerImpl) control).getCurrentTimeline());
                return;
            default:
                PlayerEventRelay relay = (PlayerEventRelay) firstArg;
                Pair pair = (Pair) secondArg;
                MediaLoadData loadData = (MediaLoadData) thirdArg;
                ((DefaultAnalyticsCollector) relay.owner.collector).onLoadData((Integer) pair.first, (MediaPeriodId) pair.second, loadData);
                return;
        }
    }
}
