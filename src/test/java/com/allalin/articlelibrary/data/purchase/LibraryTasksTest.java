/*
 * Runs TaskRunnable and TaskCallable with numeric kind selectors and checks the side effect each
 * kind leaves behind: a scope tag, a cached trace context, a logged failure, a recorded
 * screenshot, a scheduled transport event, player period tracking, device fallbacks and an HTTP/2
 * stream reset. Each test builds the receiving objects, runs one task synchronously with run() or
 * invoke(), then asserts on the state those objects hold afterwards. The transport test is the
 * only one that has to idle the main looper before its results appear.
 */
package com.allalin.articlelibrary.data.purchase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Pair;
import android.view.SurfaceView;

import androidx.media3.exoplayer.ExoPlayerImpl;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

// TaskRunnable's and TaskCallable's library-internal kinds, run with their stand-ins.
@RunWith(RobolectricTestRunner.class)
public class LibraryTasksTest {

    @Test
    public void sentryTasksTagPersistGuardAndRecord() {
        // One instance is used by three tasks: kind 9 gets it wrapped, kind 11 reports through the
        // logger set on it further down, and the screenshot recorder takes it as its first
        // argument.
        io.sentry.r5_2 options = new io.sentry.r5_2();
        // Kind 9 takes a key and a value, and the assertion expects them as a key and value in
        // NativeScope.TAGS.
        new TaskRunnable(9, new io.sentry.android.ndk.b_2(options), "release", "1.0").run();
        assertEquals("1.0", io.sentry.ndk.NativeScope.TAGS.get("release"));

        io.sentry.cache.g_2 cache = new io.sentry.cache.g_2();
        // assertSame below needs the cached context to hold this exact SentryId instance, reached
        // through scope.r.first, not an equal copy.
        io.sentry.m3_2 scope = new io.sentry.m3_2(new shared.ValueHolder(new io.sentry.protocol.SentryId(), new io.sentry.g6_2()));
        // Kind 12 is given null in its second slot and returns nothing, so its result is read back
        // from cache.stored, and the cast fails if the trace.json entry has any other type.
        new TaskRunnable(12, cache, null, scope).run();
        io.sentry.d6_2 context = (io.sentry.d6_2) cache.stored.get("trace.json");
        assertEquals("default", context.operation);
        assertEquals("auto", context.i);
        assertSame(scope.r.first, context.traceId);

        List<String> logged = new ArrayList<>();
        // The lambda calls error.getMessage(), so a null error would make the logger itself throw,
        // and the expected line depends on the task passing on the error it caught.
        options.setLogger((level, message, error) -> logged.add(level + " " + message + " " + error.getMessage()));
        // OutOfMemoryError is an Error, not an Exception, and run() is expected to return normally
        // and log exactly one ERROR line naming the task flush.
        new TaskRunnable(11, (Runnable) () -> {
            throw new OutOfMemoryError("full");
        }, options, "flush").run();
        assertEquals(Collections.singletonList("ERROR Failed to execute task flush full"), logged);

        // A screenshot is handed on after the traversal, then marks the recorder.
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        List<Bitmap> recorded = new ArrayList<>();
        // The test expects this same bitmap instance to reach the consumer exactly once.
        io.sentry.android.replay.u_2 recorder = new io.sentry.android.replay.u_2(options, bitmap, 0.5f, recorded::add);
        // A 40x40 root holding one 20x20 child is the input to the traversal, and nothing about
        // the tree itself is asserted.
        io.sentry.android.replay.viewhierarchy.f_2 root = new io.sentry.android.replay.viewhierarchy.f_2(new Rect(0, 0, 40, 40), false,
                Collections.singletonList(new io.sentry.android.replay.viewhierarchy.f_2(new Rect(0, 0, 20, 20), true, Collections.emptyList())));
        new TaskRunnable(10, recorder, root, null).run();
        assertEquals(Collections.singletonList(bitmap), recorded);
        assertTrue(recorder.n.get());
        assertFalse(recorder.l.get());
    }

    @Test
    public void transportEventsAreDecoratedStoredAndScheduledOnlyForKnownBackends() {
        List<events.EventRecord> stored = new ArrayList<>();
        List<Integer> attempts = new ArrayList<>();
        // Only the name cct is registered, so the task for the unknown target is expected to add
        // nothing to either list.
        Map<String, backends.EventBackend> known = new HashMap<>();
        known.put("cct", new decorating.DecoratingBackend());
        transport.EventScheduler scheduler = new transport.EventScheduler(new backends.BackendRegistry(known), new threads.MainThreadExecutor(),
                (target, event) -> stored.add(event), (target, attempt) -> attempts.add(attempt));
        events.EventRecord event = new events.EventRecord("launch", new byte[] {1}, Collections.emptyMap());

        // Both tasks run synchronously, yet stored stays empty until the main looper is idled,
        // because the scheduler was given a MainThreadExecutor.
        new TaskRunnable(scheduler, new events.EventTarget("cct"), error -> { }, event).run();
        new TaskRunnable(scheduler, new events.EventTarget("unknown"), error -> { }, event).run();
        assertTrue(stored.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(1, stored.size());
        // The event went in with an empty metadata map, so the sdk-version entry must have been
        // added along the way, while the payload is expected unchanged.
        assertEquals("35", stored.get(0).metadata.get("sdk-version"));
        assertArrayEquals(new byte[] {1}, stored.get(0).payload);
        // One attempt, numbered 1: the unknown target scheduled none.
        assertEquals(Collections.singletonList(1), attempts);
    }

    @Test
    public void playerTasksUpdateThePeriodQueueAndForwardLoads() {
        ExoPlayerImpl player = new ExoPlayerImpl(null);
        MediaPeriodId first = new MediaPeriodId("a");
        MediaPeriodId second = new MediaPeriodId("b");
        player.period = second;
        player.timeline = "timeline";
        DefaultAnalyticsCollector collector = new DefaultAnalyticsCollector(player);
        player.PlayerEvents events = new player.PlayerEvents(collector);

        // An empty list with null leaves no playing period.
        new TaskRunnable(17, events, new collect.ItemListBuilder(), null).run();
        assertNull(collector.mediaPeriodQueueTracker.playingMediaPeriod);
        // With the list [first, second], the head becomes playing and second becomes reading. The
        // current period is second, which both the third argument and player.period hold, so this
        // case cannot tell those two sources apart.
        new TaskRunnable(17, events, new collect.ItemListBuilder().add(first).add(second), second).run();
        assertEquals(first, collector.mediaPeriodQueueTracker.playingMediaPeriod);
        assertEquals(second, collector.mediaPeriodQueueTracker.readingMediaPeriod);
        assertEquals(second, collector.mediaPeriodQueueTracker.currentPlayerMediaPeriod);
        assertEquals("timeline", collector.mediaPeriodQueueTracker.timeline);

        MediaLoadData data = new MediaLoadData(1);
        // The Pair's two values and the load data are expected to reach the collector unchanged,
        // in that order, as one Object[].
        new TaskRunnable(99, new player.PlayerEventRelay(events), new Pair<>(0, first), data).run();
        assertArrayEquals(new Object[] {0, first, data}, collector.loads.get(0));
    }

    @Test
    public void deviceTasksWithoutTheDeviceFailOrDoNothing() {
        List<Throwable> failures = new ArrayList<>();
        // A one-thread pool, so the test can check that the task shut it down after reporting the
        // missing font provider.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        // The cast fixes which functional interface failures::add is adapted to.
        new TaskRunnable(8, new emoji.EmojiLoader(RuntimeEnvironment.getApplication()), (emojiconfig.LoadCallback) failures::add, executor).run();
        assertEquals("EmojiCompat font provider not available on this device.", failures.get(0).getMessage());
        assertTrue(executor.isShutdown());

        // A surface view that is not attached to a window has no root surface to sync.
        surface.SyncHolder holder = new surface.SyncHolder();
        List<String> synced = new ArrayList<>();
        // The Runnable given to a_2 is expected never to run, and no sync group is created.
        new TaskRunnable(15, holder, new SurfaceView(RuntimeEnvironment.getApplication()), new io.sentry.android.core.internal.modules.a_2(() -> synced.add("x"))).run();
        assertNull(holder.syncGroup);
        assertTrue(synced.isEmpty());
    }

    @Test
    public void aStreamResetIsWrittenOrClosesTheConnection() throws IOException {
        okio.Buffer sink = new okio.Buffer();
        http2.StreamConnection connection = new http2.StreamConnection(sink);
        // invoke() returns Unit on both paths, so the outcome can only be read from the sink bytes
        // and from closeCause.
        assertSame(kotlin.Unit.INSTANCE, new TaskCallable(3, 1, connection, okhttp3.internal.http2.ErrorCode.CANCEL).invoke());
        // RST_STREAM frame: length 4, type 3, no flags, stream 3, error code 8 (CANCEL).
        assertEquals("000004030000000003" + "00000008", sink.readByteString().hex());
        // A successful write leaves the connection open.
        assertNull(connection.closeCause);

        // Once the writer is shut, the failed write closes the connection with its cause.
        connection.close(okhttp3.internal.http2.ErrorCode.NO_ERROR, okhttp3.internal.http2.ErrorCode.NO_ERROR, null);
        // The write now fails, yet invoke() still returns Unit instead of throwing, and the
        // failure shows up only as the connection's close cause.
        assertSame(kotlin.Unit.INSTANCE, new TaskCallable(5, 1, connection, okhttp3.internal.http2.ErrorCode.CANCEL).invoke());
        assertEquals("closed", connection.closeCause.getMessage());
        // readByteString() emptied the sink earlier, so size 0 means neither close nor the failed
        // reset wrote any bytes.
        assertEquals(0, sink.size());
    }
}
