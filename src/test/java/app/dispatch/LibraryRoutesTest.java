/*
 * Checks ActionDispatcher and ActionRouter, which choose a behaviour from the int or object passed
 * to their constructor, in roles inside Sentry, Firebase components and media3. Each test builds
 * the library object by hand, sets its public fields, calls the one interface method the role
 * implements, and reads the fields back. The same code gives different behaviour depending on the
 * object paired with it. Code 0, for instance, serves a tracer, a replay strategy, a Qualified
 * key, track parameters and a Format.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.text.SubtitleParser;

import app.id3.ActionRouter;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import io.sentry.android.replay.capture.SessionCaptureStrategy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The dispatchers' library-internal roles (Sentry, Firebase components, media3), run with their stand-ins.
@RunWith(RobolectricTestRunner.class)
public class LibraryRoutesTest {

    @Test
    public void aTracerFinishesOnlyOnceItsChildrenAre() {
        io.sentry.SentryTracer tracer = new io.sentry.SentryTracer();
        List<io.sentry.Span> seen = new ArrayList<>();
        tracer.q = seen::add;
        tracer.transactionOptions.idleTimeout = 3000L;
        tracer.transactionOptions.waitForChildren = true;
        io.sentry.Span open = new io.sentry.Span();
        tracer.children.add(open);
        // Each execute receives the span that changed. With waitForChildren set, the tracer
        // finishes on idle only once every child is finished.
        ActionDispatcher callback = new ActionDispatcher(0, tracer);

        callback.execute(open);
        assertEquals(0, tracer.idleFinishes);
        open.finished = true;
        callback.execute(open);
        assertEquals(1, tracer.idleFinishes);
        // seen gains one entry per execute call, whether or not the tracer finished.
        assertEquals(2, seen.size());

        // Without an idle timeout it finishes with the stored status, and only when finishing.
        tracer.transactionOptions.idleTimeout = null;
        // With no timeout and no finish in progress, nothing happens.
        callback.execute(open);
        assertFalse(tracer.finished);
        tracer.finishStatus.isFinishing = true;
        tracer.finishStatus.spanStatus = "ok";
        callback.execute(open);
        assertEquals("ok", tracer.finishedStatus);
    }

    @Test
    public void scopeCallbacksSetAndClearTransactionsAndRecordTheSession() {
        io.sentry.Scope scope = new io.sentry.Scope();
        io.sentry.ITransaction first = new io.sentry.ITransaction() { };
        // With no transaction on the scope, the integration's callback puts first there.
        new ActionDispatcher(new io.sentry.android.core.ActivityLifecycleIntegration(), first).run(scope);
        assertSame(first, scope.transaction);
        // Code 24 does not replace a transaction that is already set.
        new ActionDispatcher(24, new io.sentry.ITransaction() { }).run(scope);
        assertSame(first, scope.transaction);

        io.sentry.android.core.internal.gestures.f_2 gestures = new io.sentry.android.core.internal.gestures.f_2();
        // Clearing happens only when the gestures object's active transaction is the scope's own;
        // with none set, first stays.
        new ActionDispatcher(27, gestures).run(scope);
        assertSame(first, scope.transaction);
        gestures.activeTransaction = first;
        new ActionDispatcher(27, gestures).run(scope);
        assertNull(scope.transaction);

        io.sentry.android.core.p0_2 start = new io.sentry.android.core.p0_2();
        AtomicBoolean active = new AtomicBoolean();
        // Without a session, codes 25 and 26 change nothing.
        new ActionDispatcher(25, start).run(scope);
        new ActionDispatcher(26, active).run(scope);
        assertEquals(0L, start.a.get());
        assertFalse(active.get());
        // The session start of 1000 ms is stored and the flag is set. The later session at 5000 ms
        // does not overwrite the stored 1000.
        scope.session = new io.sentry.Session(new Date(1000));
        new ActionDispatcher(25, start).run(scope);
        new ActionDispatcher(26, active).run(scope);
        scope.session = new io.sentry.Session(new Date(5000));
        new ActionDispatcher(25, start).run(scope);
        assertEquals(1000L, start.a.get());
        assertTrue(active.get());
    }

    @Test
    public void replayScopesTakeTheReplayIdAndReportScreenChangesOnce() {
        List<String> changes = new ArrayList<>();
        List<Runnable> queued = new ArrayList<>();
        // Tasks go into queued instead of running, and each screen change is recorded as old>new.
        SessionCaptureStrategy strategy = new SessionCaptureStrategy(new io.sentry.r5_2(), queued::add, (kotlin.jvm.functions.Function2<Object, Object, Object>) (old, now) -> changes.add(old + ">" + now));
        strategy.replayId = "replay-1";
        io.sentry.Scope scope = new io.sentry.Scope();
        scope.screen = "com.example.MainActivity";
        ActionDispatcher callback = new ActionDispatcher(0, strategy);

        // On the main thread the change goes to the replay executor.
        callback.run(scope);
        // The second run for the same screen queues nothing more, so the change is reported once.
        callback.run(scope);
        assertEquals("replay-1", scope.replayId);
        assertEquals(1, queued.size());
        queued.get(0).run();
        // The old screen is null, and the new one is the class name after the last dot.
        assertEquals(Collections.singletonList("null>MainActivity"), changes);

        // Elsewhere it runs at once, and its failure is only logged.
        List<String> logged = new ArrayList<>();
        strategy.options.setLogger((level, message, error) -> logged.add(message));
        SessionCaptureStrategy failing = new SessionCaptureStrategy(strategy.options, queued::add, (kotlin.jvm.functions.Function2<Object, Object, Object>) (old, now) -> {
            throw new IllegalStateException("boom");
        });
        // The test itself runs on the main thread, so a separate thread is needed to reach the
        // immediate path.
        Thread thread = new Thread(() -> new ActionDispatcher(0, failing).run(scope));
        thread.start();
        joinQuietly(thread);
        assertEquals(Collections.singletonList("Failed to execute task CaptureStrategy.runInBackground"), logged);
    }

    @Test
    public void componentFactoriesBuildFromTheirContainer() {
        Context context = RuntimeEnvironment.getApplication();
        // The controller's persistence key joins these two strings with a plus sign.
        FirebaseApp app = new FirebaseApp("[DEFAULT]", "1:2:android:3");
        Object heartBeats = new Object();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Qualified executorKey = Qualified.unqualified(ExecutorService.class);
        Map<Object, Object> components = new HashMap<>();
        components.put(Context.class, context);
        components.put(FirebaseApp.class, app);
        components.put(HeartBeatConsumer.class, heartBeats);
        components.put(executorKey, executor);
        // Plain classes and Qualified keys resolve from the same map. setOf looks up the key's
        // type and wraps the result in a one-element set.
        ComponentContainer container = new ComponentContainer() {
            public Object get(Class type) { return components.get(type); }
            public Set setOf(Qualified key) { return Collections.singleton(components.get(key.type)); }
            public Object getProvider(Class type) { return components.get(type); }
            public Object get(Qualified key) { return components.get(key); }
        };

        // Code 0 with a Qualified executor key builds a heartbeat controller: the context comes
        // from the container, the consumers from setOf, and the executor is fetched under that
        // key.
        DefaultHeartBeatController controller = (DefaultHeartBeatController) new ActionDispatcher(0, executorKey).create(container);
        assertSame(context, controller.context);
        assertEquals("[DEFAULT]+1:2:android:3", controller.persistenceKey);
        assertEquals(Collections.singleton(heartBeats), controller.consumers);
        assertSame(executor, controller.executor);

        // ActionRouter code 0 builds the installations object from the app and the heartbeat
        // object held in the container.
        FirebaseInstallationsRegistrar.Installations installations = (FirebaseInstallationsRegistrar.Installations) new ActionRouter(0).create(container);
        assertSame(app, installations.app);
        assertSame(heartBeats, installations.heartBeatProvider);
        executor.shutdown();
    }

    @Test
    public void mediaFactoriesAndFunctionsFollowTheirOrder() {
        // Code 27 makes an extractor array whose first entry has flags 16 and the unsupported
        // subtitle parser factory. Code 1 makes a different first extractor.
        Extractor[] extractors = new ActionRouter(27).createExtractors();
        assertEquals(16, ((g3.l_2) extractors[0]).flags);
        assertSame(SubtitleParser.Factory.UNSUPPORTED, ((g3.l_2) extractors[0]).subtitleParserFactory);
        assertTrue(new ActionRouter(1).createExtractors()[0] instanceof h3.d_2);

        // Code 19 maps an object to its simple class name.
        assertEquals("d_2", new ActionRouter(19).apply(new h3.d_2()));
        f2.z_2 tracks = new f2.z_2(Arrays.asList(new TrackGroup(1, 2), new TrackGroup(2, 1)));
        // Code 20 yields 1 and 2, the first constructor values of the two track groups, in group
        // order.
        assertEquals(Arrays.asList(1, 2), new ActionRouter(20).apply(tracks));
        j3.a_2 entry = new j3.a_2("b", "c");
        assertEquals("b", new ActionRouter(24).apply(entry));
        // Codes 24 and 25 take the entry's first and second values.
        assertEquals("c", new ActionRouter(25).apply(entry));
        g3.p_2 same = new g3.p_2();
        assertSame(same, new ActionRouter(0).apply(same));
        // Code 0 is a cast: the same object comes back, and an object of any other type throws
        // ClassCastException.
        assertThrows(ClassCastException.class, () -> new ActionRouter(0).apply("other"));

        // Code 21 dereferences the wrapped value, so a null one throws NullPointerException.
        assertThrows(NullPointerException.class, () -> new ActionRouter(21).accept(new f2.x0_2(null)));
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Code 0 shuts down the executor it is given.
        new ActionRouter(0).accept(executor);
        assertTrue(executor.isShutdown());

        DefaultTrackSelector.Parameters parameters = new DefaultTrackSelector.Parameters();
        // Builds one info per track in the group, here 2. The second info takes support value 3
        // from index 1 of the array and shares the parameters object.
        List infos = new ActionDispatcher(0, parameters).create(1, new TrackGroup(2, 2), new int[] {4, 3});
        assertEquals(2, infos.size());
        assertEquals(3, ((DefaultTrackSelector.ImageTrackInfo) infos.get(1)).formatSupport);
        assertSame(parameters, ((DefaultTrackSelector.ImageTrackInfo) infos.get(1)).parameters);
    }

    @Test
    public void codecsScoreOneOnlyForAMatchingSupportedFormat() {
        // The codec info lists hvc1 and a size of 1920*1080 = 2,073,600.
        MediaCodecInfo hevc = new MediaCodecInfo("video/hevc", Collections.singleton("hvc1"), 1920 * 1080);
        // The codec matches and 1280*720 = 921,600 fits, so the score is 1.
        assertEquals(1, new ActionDispatcher(0, new Format("video/hevc", "hvc1", 1280, 720)).getScore(hevc));
        // A dolby-vision format without a codec string still scores 1 against this hevc codec.
        assertEquals(1, new ActionDispatcher(0, new Format("video/dolby-vision", null, 1280, 720)).getScore(hevc));
        // 3840*2160 = 8,294,400 exceeds 2,073,600, so the score is 0. An unlisted codec or another
        // mime type also scores 0.
        assertEquals(0, new ActionDispatcher(0, new Format("video/hevc", "hvc1", 3840, 2160)).getScore(hevc));
        assertEquals(0, new ActionDispatcher(0, new Format("video/hevc", "dvh1", 1280, 720)).getScore(hevc));
        assertEquals(0, new ActionDispatcher(0, new Format("video/avc", null, 1280, 720)).getScore(hevc));
    }

    /**
     * Waits up to five seconds and turns an interrupt into a test failure. A thread still running
     * after the wait is not reported.
     */
    private static void joinQuietly(Thread thread) {
        try {
            thread.join(5000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
