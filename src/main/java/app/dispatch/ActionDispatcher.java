/*
 * Forwards callbacks from many library interfaces (Firebase component creation, activity results,
 * task success, swipe refresh, codec scoring, download progress, track info, Sentry span and scope
 * callbacks) to one stored target object. Where a method has several possible handlers, the int
 * kind picks one in a switch, and unknown values fall to that method's default branch. Both fields
 * are set once in a constructor and never change. Each branch casts target to the type it needs,
 * so a kind that does not match target's runtime type fails with ClassCastException only when the
 * callback fires. The span-finish, both create methods and getScore do not read kind.
 */
package app.dispatch;

import android.content.Context;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.allalin.articlelibrary.data.download.jobs.TWXDownloadArticleJob;
import com.allalin.articlelibrary.data.download.jobs.TWXDownloadProjectResourceJob;
import com.allalin.articlelibrary.data.purchase.ScopeAction;
import com.allalin.articlelibrary.data.purchase.TWXGetSubscriptionsInfo;
import com.allalin.articlelibrary.data.purchase.TWXRestorePurchaseRepo;
import com.allalin.articlelibrary.data.room.dao.ResultHandler;
import com.allalin.articlelibrary.ui.activities.TWXProjectActivity;
import com.allalin.articlelibrary.ui.activities.collection.downloads.TWXDownloadsActivity;
import com.allalin.articlelibrary.ui.activities.collection.library.TWXLibraryActivity;
import com.allalin.articlelibrary.ui.activities.detail.TWXDetailCollectionActivity;
import com.allalin.articlelibrary.ui.activities.dialog.fragment.TWXPaywallFragment;
import com.allalin.articlelibrary.ui.activities.dialog.fragment.TWXSettingsFragment;
import com.allalin.articlelibrary.ui.activities.pdf.TWXExternalPDFDownloadProgressActivity;
import com.allalin.articlelibrary.ui.activities.pdf.TWXPDFDownloadProgressActivity;
import com.allalin.articlelibrary.ui.detail.fragment.TWXDetailPageArticle;
import com.allalin.pdflibrary.TWXViewFragment;
import com.allalin.allalin.ZipArchiveDelegate;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.platforminfo.UserAgentPublisher;

import io.sentry.android.core.ActivityLifecycleIntegration;
import io.sentry.android.replay.capture.BaseCaptureStrategy;
import io.sentry.android.replay.capture.BufferCaptureStrategy;
import io.sentry.android.replay.capture.SessionCaptureStrategy;
import io.sentry.android.replay.util.ExecutorsKt;
import io.sentry.ITransaction;
import io.sentry.Scope;
import io.sentry.ScopeCallback;
import io.sentry.SentryLevel;
import io.sentry.SentryTracer;
import io.sentry.Session;
import io.sentry.Span;
import io.sentry.SpanFinishedCallback;
import io.sentry.TransactionOptions;
import io.sentry.r5_2;

import j8.v0_2;

import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

// Callback adapter that forwards each interface call to the target selected by {@code kind}.
public final class ActionDispatcher implements ComponentFactory, g5.l_2, ActivityResultCallback, OnSuccessListener, SwipeRefreshLayout.OnRefreshListener, MediaCodecUtil.ScoreProvider,
        ZipArchiveDelegate, DefaultTrackSelector.TrackInfo.Factory, SpanFinishedCallback, ScopeCallback {

    /**
     * Values read by the shown switches are 3, 5 to 13, 18 and 24 to 28. Any other value takes the
     * default branch of whichever method is called.
     */
    public final int kind;
    /**
     * Stays untyped so one class can serve every interface; each method casts it on use.
     */
    public final Object target;

    /**
     * Nothing is checked here, so a mismatched kind and target pair shows up only when a callback
     * runs.
     */
    public ActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void execute(Span finishedSpan) {
        // target must be a SentryTracer here whatever kind holds. The listener, when set, sees the
        // span before any finish logic runs.
        SentryTracer tracer = (SentryTracer) target;
        io.sentry.k_2 listener = tracer.q;
        if (listener != null) {
            listener.b(finishedSpan);
        }
        // Status and options are read once up front, but finishStatus is used only on the path
        // without an idle timeout.
        SentryTracer.FinishStatus finishStatus = tracer.finishStatus;
        TransactionOptions tracerOptions = tracer.transactionOptions;
        // With an idle timeout this branch always returns, so tracer.finish is reached only
        // without one and while finishing.
        if (tracerOptions.idleTimeout != null) {
            if (tracerOptions.waitForChildren) {
                // Returns at the first child neither finished nor given a finish date, so
                // scheduleFinish() runs only once no such child is left, or straight away when
                // the tracer does not wait for its children.
                ListIterator iterator = tracer.children.listIterator();
                while (iterator.hasNext()) {
                    Span span = (Span) iterator.next();
                    if (!span.finished && span.finishDate == null) {
                        return;
                    }
                }
            }
            tracer.scheduleFinish();
            return;
        }
        // Without an idle timeout and with the tracer not yet finishing, a finished child changes
        // nothing, so the tracer waits for its own finish call.
        if (finishStatus.isFinishing) {
            tracer.finish(finishStatus.spanStatus, null);
        }
    }

    @Override
    public void run(Scope scope) {
        // Kinds 24 to 28 have their own cases; every other kind goes to default and needs a
        // SessionCaptureStrategy target.
        switch (kind) {
            case 24: {
                ITransaction transaction = (ITransaction) target;
                scope.withTransaction(new ScopeAction(transaction, 7, scope));
                break;
            }
            case 25: {
                // A value of 0 marks the timestamp as unset, so only the first call that sees a
                // session with a start date stores it, and later calls leave it alone.
                AtomicLong startTimestampRef = ((io.sentry.android.core.p0_2) target).a;
                if (startTimestampRef.get() == 0L) {
                    Session session = scope.getSession();
                    if (session != null) {
                        Date started = session.started;
                        // The clone is null only when session.started is null, so this just requires a
                        // start date; the stored value is its getTime() in milliseconds.
                        if ((started == null ? null : (Date) started.clone()) != null) {
                            startTimestampRef.set(((Date) started.clone()).getTime());
                        }
                    }
                }
                break;
            }
            case 26: {
                // This case only ever sets the flag to true, once a session with a start date
                // exists, and never clears it.
                AtomicBoolean sessionActive = (AtomicBoolean) target;
                Session session = scope.getSession();
                if (session != null) {
                    Date started = session.started;
                    if ((started == null ? null : (Date) started.clone()) != null) {
                        sessionActive.set(true);
                    }
                }
                break;
            }
            case 27: {
                io.sentry.android.core.internal.gestures.f_2 manager = (io.sentry.android.core.internal.gestures.f_2) target;
                // This matches case 24 except that the target is passed and the int given to
                // ScopeAction is 12 instead of 7.
                scope.withTransaction(new ScopeAction(manager, 12, scope));
                break;
            }
            case 28: {
                // Kind 28 only copies the replay id, while the default branch also tracks the
                // screen name.
                BaseCaptureStrategy strategy = (BufferCaptureStrategy) target;
                scope.setReplayId(strategy.getCurrentReplayId());
                break;
            }
            default: {
                BaseCaptureStrategy strategy = (SessionCaptureStrategy) target;
                scope.setReplayId(strategy.getCurrentReplayId());
                String message = scope.getScreen();
                if (message != null) {
                    // The text after the last dot is kept, with the whole string as the fallback.
                    // For example, a.b.MainActivity gives MainActivity, and a name without a dot
                    // stays unchanged.
                    message = kotlin.text.StringsKt.substringAfterLast(message, '.', message);
                } else {
                    message = null;
                }
                io.sentry.android.replay.capture.c_2 delegate = strategy.l;
                // getAndSet swaps the value atomically and returns the previous one. Repeating the
                // same screen, null included, compares equal, so no update task is built.
                Object oldValue = delegate.b.getAndSet(message);
                if (!kotlin.jvm.internal.Intrinsics.areEqual(oldValue, message)) {
                    io.sentry.android.replay.capture.b_2 updateTask =
                            new io.sentry.android.replay.capture.b_2(oldValue, message, delegate.d, 3);
                    BaseCaptureStrategy owner = delegate.c;
                    r5_2 options = owner.options;
                    // When the thread checker's c() is true the task goes through submitSafely;
                    // otherwise it runs inline, and any Throwable is logged at ERROR and not
                    // rethrown.
                    if (options.getThreadChecker().c()) {
                        ExecutorsKt.submitSafely(BaseCaptureStrategy.f(owner), options,
                                "CaptureStrategy.runInBackground", new ac.d_2(22, updateTask));
                    } else {
                        try {
                            updateTask.c();
                        } catch (Throwable e2) {
                            options.getLogger().f(SentryLevel.ERROR, "Failed to execute task CaptureStrategy.runInBackground", e2);
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void k(g5.f_2 billingResult, List purchases) {
        // Kind 3 goes to the subscriptions-info handler, and every other kind goes to the
        // restore-purchase handler. Both receive the arguments unchanged.
        switch (kind) {
            case 3:
                TWXGetSubscriptionsInfo.onBillingResponse((TWXGetSubscriptionsInfo) target, billingResult, purchases);
                break;
            default:
                TWXRestorePurchaseRepo.onBillingResponse((TWXRestorePurchaseRepo) target, billingResult, purchases);
                break;
        }
    }

    @Override
    public v0_2 create(int index, TrackGroup group, int[] values) {
        DefaultTrackSelector.Parameters handle = (DefaultTrackSelector.Parameters) target;
        j8.d0_2 builder = j8.g0_2.j();
        // One entry per position from 0 to group.length - 1. values must hold at least
        // group.length items, and a group.length of 0 gives an empty result.
        for (int position = 0; position < group.length; position++) {
            // Each entry pairs a position with values[position]. For example, group.length 2 and
            // values {4, 3} give two entries, one carrying 4 and one carrying 3.
            builder.a(new DefaultTrackSelector.ImageTrackInfo(index, group, position, handle, values[position]));
        }
        return builder.f();
    }

    @Override
    public Object create(ComponentContainer container) {
        // target is the key the Executor is looked up under; the container must also provide
        // Context and FirebaseApp.
        Qualified executorKey = (Qualified) target;
        // The set of HeartBeatConsumer components and the UserAgentPublisher provider come
        // straight from the container. The second argument is the persistence key of the
        // container's FirebaseApp.
        return new DefaultHeartBeatController((Context) container.get(Context.class),
                ((FirebaseApp) container.get(FirebaseApp.class)).getPersistenceKey(),
                container.setOf(Qualified.unqualified(HeartBeatConsumer.class)), container.getProvider(UserAgentPublisher.class),
                (Executor) container.get(executorKey));
    }

    @Override
    public void percentDone(long percent) {
        // Kind 18 reports progress to an article download job, and any other kind reports to a
        // project resource job. percent is passed on unchanged.
        switch (kind) {
            case 18:
                TWXDownloadArticleJob.onProgress((TWXDownloadArticleJob) target, percent);
                break;
            default:
                TWXDownloadProjectResourceJob.onProgress((TWXDownloadProjectResourceJob) target, percent);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Kind 7 refreshes the downloads screen and kind 8 the library screen. Any other kind
        // refreshes the detail article page.
        switch (kind) {
            case 7:
                TWXDownloadsActivity.onRefresh((TWXDownloadsActivity) target);
                break;
            case 8:
                TWXLibraryActivity.onRefresh((TWXLibraryActivity) target);
                break;
            default:
                TWXDetailPageArticle.onRefresh((TWXDetailPageArticle) target);
                break;
        }
    }

    @Override
    public void onSuccess(Object value) {
        // Both branches cast target to ResultHandler and differ only in the static handler. Kind 6
        // uses the project activity, and the rest use the view fragment.
        switch (kind) {
            case 6:
                TWXProjectActivity.onTaskSuccess((ResultHandler) target, value);
                break;
            default:
                TWXViewFragment.onTaskSuccess((ResultHandler) target, value);
                break;
        }
    }

    @Override
    public int getScore(Object candidate) {
        // The format is fixed per instance, and each call scores one codec candidate against it.
        Format format = (Format) target;
        MediaCodecInfo codecInfo = (MediaCodecInfo) candidate;
        // codecInfo.mimeType must be non-null because equals is called on it.
        boolean mimeMatches = codecInfo.mimeType.equals(format.sampleMimeType)
                || codecInfo.mimeType.equals(MediaCodecUtil.getAlternativeCodecMimeType(format));
        boolean matched = false;
        // Support is checked only after a mime match, and the result is 1 only when all three
        // hold.
        if (mimeMatches) {
            if (codecInfo.isFormatFunctionallySupported(format, false)) {
                if (codecInfo.isFormatSupported(format)) {
                    matched = true;
                }
            }
        }
        // A codec whose mime matches but whose isFormatSupported is false scores 0, the same as a
        // codec with the wrong mime.
        return matched ? 1 : 0;
    }

    @Override
    public void onActivityResult(Object result) {
        // result is cast before the switch, so a non-ActivityResult result fails whatever kind is set.
        ActivityResult callback = (ActivityResult) result;
        // Kinds 6, 7 and 8 have no case here, so with them a result reaches the default
        // TWXViewFragment handler.
        switch (kind) {
            case 5: {
                TWXProjectActivity.onResult((TWXProjectActivity) target, callback);
                break;
            }
            case 9: {
                TWXDetailCollectionActivity.onResult((TWXDetailCollectionActivity) target, callback);
                break;
            }
            case 10: {
                TWXPaywallFragment.onResult((TWXPaywallFragment) target, callback);
                break;
            }
            case 11: {
                TWXSettingsFragment.onResult((TWXSettingsFragment) target, callback);
                break;
            }
            case 12: {
                TWXExternalPDFDownloadProgressActivity.onResult((TWXExternalPDFDownloadProgressActivity) target, callback);
                break;
            }
            case 13: {
                TWXPDFDownloadProgressActivity.onResult((TWXPDFDownloadProgressActivity) target, callback);
                break;
            }
            default: {
                TWXViewFragment.onResult((TWXViewFragment) target, callback);
                break;
            }
        }
    }

    public ActionDispatcher(ActivityLifecycleIntegration integration, ITransaction transaction) {
        // Fixes kind at 24, the case in run() that casts target to ITransaction.
        kind = 24;
        this.target = transaction;
    }

}
