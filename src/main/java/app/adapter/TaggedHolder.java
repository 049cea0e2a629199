/*
 * Packs many unrelated roles into one holder made of an int tag and two untyped slots, primary and
 * secondary, whose meaning is fixed by whichever constructor or caller filled them. Each method
 * casts the slots to the types its role expects, so calling a method on an instance built for
 * another role fails with a ClassCastException. The roles include a MediaCodec wrapper with
 * loudness registration, a Sentry discard recorder and envelope (header plus item list), a JSON
 * writer front end, an SQL query with bind arguments, and a growable int array with full-span
 * items for StaggeredGridLayoutManager. Other roles forward action-mode calls, collect emoji
 * spans, pad a bottom sheet from window insets and retry trigger URIs. Only collectFlow and the
 * Context constructor branch on tag; every other method relies on the caller using the matching
 * role.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.emoji2.text.EmojiProcessor;
import androidx.emoji2.text.EmojiSpan;
import androidx.emoji2.text.TypefaceEmojiRasterizer;
import androidx.emoji2.text.UnprecomputeTextOnModificationSpannable;
import androidx.emoji2.viewsintegration.EmojiEditableFactory;
import androidx.emoji2.viewsintegration.EmojiTextWatcher;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.internal.measurement.o4_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.medcmc.medcmc.R;
import com.allalin.articlelibrary.data.purchase.TaskRunnable;
import com.allalin.articlelibrary.data.room.TWXDatabase_Impl;

import io.sentry.DataCategory;
import io.sentry.ILogger;
import io.sentry.SentryEnvelopeHeader;
import io.sentry.SentryEnvelopeItem;
import io.sentry.SentryItemType;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.SentryStackTraceFactory;
import io.sentry.m6_2;
import io.sentry.clientreport.ClientReport;
import io.sentry.clientreport.ClientReportKey;
import io.sentry.clientreport.DiscardReason;
import io.sentry.clientreport.DiscardedEvent;
import io.sentry.clientreport.IClientReportRecorder;
import io.sentry.protocol.SentryStackTrace;
import io.sentry.protocol.SentryThread;
import io.sentry.protocol.SentryTransaction;
import io.sentry.util.LazyEvaluator;
import io.sentry.vendor.gson.stream.JsonWriter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.io.IOException;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;

import app.dispatch.LoudnessHelper;
import app.dispatch.StatusError;
import app.upload.Checks;
import app.upload.DateUtil;

/**
 * Implements every interface these roles need, so one instance can be passed to any of those APIs,
 * but a given instance answers correctly only for the interface that matches what its slots hold.
 */
public class TaggedHolder implements codec.CodecAdapter, provider.HelperFactory, EmojiProcessor.EmojiProcessCallback, OnCompleteListener, actionmode.ActionModeCallback, io.sentry.ObjectWriter, IClientReportRecorder, androidx.sqlite.db.SupportSQLiteQuery, http.HttpCallback, OnApplyWindowInsetsListener, flow.ValueStream {
    // Selects which of the combined roles this instance plays.
    public final int tag;
    /**
     * First slot; depending on the role it holds, for example, a MediaCodec, a JsonWriter, the SQL
     * text, the int[] of span indices, a listener map or the wrapped action-mode callback.
     */
    public Object primary;
    /**
     * Second slot, usually the partner of primary: SentryOptions beside the discard counters, the
     * item list beside an envelope header, bind arguments beside the SQL, or the full-span item
     * list beside the span array.
     */
    public Object secondary;

    /**
     * Leaves both slots null, so the caller must fill them before calling any method that reads
     * them.
     */
    public TaggedHolder(int tag) {
        this.tag = tag;
    }

    /**
     * Maps an envelope item type to the category its drop is counted under. Event maps to Error,
     * not to an Event category, and ProfileChunk maps to ProfileChunkUi. Any type not listed,
     * ClientReport included, falls through to Default, and so does a null type, because equals is
     * called on the constant.
     */
    public static DataCategory toDataCategory(SentryItemType itemType) {
        return SentryItemType.Event.equals(itemType) ? DataCategory.Error : SentryItemType.Session.equals(itemType) ? DataCategory.Session : SentryItemType.Transaction.equals(itemType) ? DataCategory.Transaction : SentryItemType.UserFeedback.equals(itemType) ? DataCategory.UserReport : SentryItemType.Feedback.equals(itemType) ? DataCategory.Feedback : SentryItemType.Profile.equals(itemType) ? DataCategory.Profile : SentryItemType.ProfileChunk.equals(itemType) ? DataCategory.ProfileChunkUi : SentryItemType.Attachment.equals(itemType) ? DataCategory.Attachment : SentryItemType.CheckIn.equals(itemType) ? DataCategory.Monitor : SentryItemType.ReplayVideo.equals(itemType) ? DataCategory.Replay : SentryItemType.Log.equals(itemType) ? DataCategory.LogItem : DataCategory.Default;
    }

    /**
     * Drains every non-zero discard counter into a client report and returns a new envelope with
     * that report added as the last item. The receiver holds the counter store in primary and
     * SentryOptions in secondary, while the argument must be an envelope-role holder. The envelope
     * comes back unchanged when nothing was counted or when building the item throws.
     */
    @Override
    public TaggedHolder attachReportToEnvelope(TaggedHolder envelope) {
        SentryOptions options = (SentryOptions) this.secondary;
        Date date = DateUtil.currentDate();
        io.sentry.android.core.internal.util.g_2 storage = (io.sentry.android.core.internal.util.g_2) this.primary;
        storage.getClass();
        ArrayList events = new ArrayList();
        // getAndSet(0) reads and resets each counter in one atomic step, so an increment made at
        // the same moment either lands in this report or stays in the counter for the next one.
        // Pairs whose counter was 0 produce no DiscardedEvent.
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) ((LazyEvaluator) storage.lostEventCounts).getValue()).entrySet()) {
            long count = ((AtomicLong) entry.getValue()).getAndSet(0L);
            Long quantity = count;
            if (count > 0L) {
                events.add(new DiscardedEvent(((ClientReportKey) entry.getKey()).reason,
                        ((ClientReportKey) entry.getKey()).category, quantity));
            }
        }
        // A null report means nothing was lost since the last drain, and the original envelope is
        // returned without copying.
        ClientReport clientReport = events.isEmpty() ? null : new ClientReport(date, events);
        if (clientReport == null) {
            return envelope;
        }
        try {
            options.getLogger().log(SentryLevel.DEBUG, "Attaching client report to envelope.");
            ArrayList items = new ArrayList();
            // The items are copied into a new list, so the input envelope's own list is not
            // modified.
            Iterator it = ((Iterable) envelope.secondary).iterator();
            while (it.hasNext()) {
                items.add((SentryEnvelopeItem) it.next());
            }
            items.add(SentryEnvelopeItem.fromClientReport(options.getSerializer(), clientReport));
            // Keeps the original header; only the item list grows, by exactly one.
            return new TaggedHolder((SentryEnvelopeHeader) envelope.primary, items);
        } catch (Throwable th) {
            // The counters were already zeroed above, so the counts drained for this attempt are
            // not sent in this envelope.
            options.getLogger().log(SentryLevel.ERROR, th, "Unable to attach client report to envelope.");
            return envelope;
        }
    }

    @Override
    public ByteBuffer getInputBuffer(int index) {
        return ((MediaCodec) this.primary).getInputBuffer(index);
    }

    @Override
    public String getSql() {
        return (String) this.primary;
    }

    @Override
    public void setOutputSurface(Surface surface) {
        ((MediaCodec) this.primary).setOutputSurface(surface);
    }

    @Override
    public ByteBuffer getOutputBuffer(int index) {
        return ((MediaCodec) this.primary).getOutputBuffer(index);
    }

    /**
     * Wraps the callback in a codec.FrameListenerAdapter that is also given this holder and the
     * value 1, and frame-rendered events are delivered on the given handler.
     */
    @Override
    public void setOnFrameRenderedListener(widget.FrameRenderedCallback callback, Handler handler) {
        ((MediaCodec) this.primary).setOnFrameRenderedListener(new codec.FrameListenerAdapter(this, callback, 1), handler);
    }

    /**
     * Checks the product entry list in primary and builds purchase params from it; secondary must
     * be a purchase.UpdateParams, and getClass makes a null there throw at once.
     */
    public billing.PurchaseParams buildBillingFlowParams() {
        ArrayList arrayList = (ArrayList) this.primary;
        // A null or empty list is rejected before anything else, so the later get(0) always finds
        // an element.
        boolean hasProducts = (arrayList == null || arrayList.isEmpty()) ? false : true;
        if (!hasProducts) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        ArrayList arrayList2 = (ArrayList) this.primary;
        if (arrayList2 != null) {
            Iterator it = arrayList2.iterator();
            while (it.hasNext()) {
                // Every entry must be non-null, and a single null entry rejects the whole list.
                if (((shared.ProductEntry) it.next()) == null) {
                    throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                }
            }
        }
        billing.PurchaseParams params = new billing.PurchaseParams();
        // True when the first product's details JSON has a non-empty packageName; optString reads
        // a missing key as empty, which also gives false.
        params.hasPackageName = hasProducts && !((shared.ProductEntry) ((ArrayList) this.primary).get(0)).details.json.optString("packageName").isEmpty();
        ((purchase.UpdateParams) this.secondary).getClass();
        boolean hasOldPurchase = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null);
        boolean noExternalTransaction = TextUtils.isEmpty(null);
        if (hasOldPurchase && !noExternalTransaction) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }
        params.updateParams = new support.OptionSet(4);
        params.skuDetailsList = new ArrayList();
        ArrayList arrayList3 = (ArrayList) this.primary;
        com.google.android.gms.internal.play_billing.s_2 productList;
        if (arrayList3 != null) {
            productList = com.google.android.gms.internal.play_billing.s_2.j(arrayList3);
        } else {
            com.google.android.gms.internal.play_billing.q_2 emptyFactory = com.google.android.gms.internal.play_billing.s_2.b;
            productList = com.google.android.gms.internal.play_billing.w_2.e;
        }
        params.productDetailsList = productList;
        return params;
    }

    /**
     * Opens a JSON object. Any pending name and separator are written first, then 3 is pushed onto
     * the writer's scope stack; endObject later passes the same 3 to close. When the stack is full
     * it doubles, e.g. from 32 to 64 entries, so nesting depth is not capped here.
     */
    public TaggedHolder beginObject() throws IOException {
        JsonWriter writer = (JsonWriter) this.primary;
        // Order matters: the deferred name must go out before beforeValue writes the separator
        // that precedes this value.
        writer.writeDeferredName();
        writer.beforeValue();
        int size = writer.stackSize;
        int[] oldStack = writer.stack;
        if (size == oldStack.length) {
            writer.stack = Arrays.copyOf(oldStack, size * 2);
        }
        int[] stack = writer.stack;
        int depth = writer.stackSize;
        writer.stackSize = depth + 1;
        stack[depth] = 3;
        // 123 is the character code of '{'.
        writer.out.write(123);
        return this;
    }

    /**
     * Requests a new insets pass on the delegate's sub-decor, then returns whatever the wrapped
     * callback in primary decides about creating the mode.
     */
    @Override
    public boolean onCreateActionMode(actionmode.CompatActionMode mode, Menu menu) {
        ViewGroup subDecor = ((appcompat.CompatDelegate) this.secondary).subDecor;
        ViewCompat.requestApplyInsets(subDecor);
        return ((actionmode.ActionModeCallback) this.primary).onCreateActionMode(mode, menu);
    }

    /**
     * Forwards destruction to the wrapped callback first, then tears down the delegate's
     * action-mode UI. It cancels a pending popup show, fades the context view to alpha 0, tells
     * the activity callback, clears actionMode and requests insets again.
     */
    @Override
    public void onDestroyActionMode(actionmode.CompatActionMode mode) {
        ((actionmode.ActionModeCallback) this.primary).onDestroyActionMode(mode);
        appcompat.CompatDelegate delegate = (appcompat.CompatDelegate) this.secondary;
        if (delegate.popupWindow != null) {
            delegate.window.getDecorView().removeCallbacks(delegate.showPopupRunnable);
        }
        if (delegate.contextView != null) {
            // A fade still running from earlier is cancelled so it cannot overwrite the new fade
            // to 0.
            ViewPropertyAnimatorCompat running = delegate.fadeAnimator;
            if (running != null) {
                running.cancel();
            }
            ViewPropertyAnimatorCompat fade = ViewCompat.animate(delegate.contextView);
            fade.alpha(0.0F);
            delegate.fadeAnimator = fade;
            fade.setListener(new appcompat.FadeListener(2, this));
        }
        ((appcompat.ActivityCallback) delegate.callback).onSupportActionModeFinished(delegate.actionMode);
        delegate.actionMode = null;
        ViewGroup subDecor = delegate.subDecor;
        ViewCompat.requestApplyInsets(subDecor);
        delegate.updateBackCallback();
    }

    /**
     * Resets the span lookup: every slot becomes -1 and the full-span item list is dropped, while
     * the array keeps its current length.
     */
    public void resetStack() {
        int[] spans = (int[]) this.primary;
        if (spans != null) {
            Arrays.fill(spans, -1);
        }
        this.secondary = null;
    }

    /**
     * Closes the object opened by beginObject, passing 3, the value beginObject pushed, along with
     * 5 and '}' to the writer.
     */
    public TaggedHolder endObject() throws IOException {
        ((JsonWriter) this.primary).close(3, 5, '}');
        return this;
    }

    /**
     * Stores the key for the next value; writeDeferredName writes it later, just before that
     * value. It rejects a null name, a second name before any value, and a writer whose scope
     * stack is empty.
     */
    public TaggedHolder name(String name) {
        JsonWriter writer = (JsonWriter) this.primary;
        if (name == null) {
            writer.getClass();
            throw new NullPointerException("name == null");
        }
        // Two names in a row with no value between them are an error, because only one pending
        // name is kept.
        if (writer.deferredName != null) {
            throw new IllegalStateException();
        }
        if (writer.stackSize == 0) {
            throw new IllegalStateException("JsonWriter is closed.");
        }
        writer.deferredName = name;
        return this;
    }

    /**
     * Makes index position valid, filling every new slot with -1.
     */
    public void ensureCapacity(int position) {
        int[] spans = (int[]) this.primary;
        if (spans == null) {
            // First allocation is max(position, 10) + 1 slots: 3 gives 11, 40 gives 41.
            int[] newSpans = new int[Math.max(position, 10) + 1];
            this.primary = newSpans;
            Arrays.fill(newSpans, -1);
        } else if (position >= spans.length) {
            int length = spans.length;
            // Doubles until the length exceeds position: with 11 slots and position 30, 11 grows to 22 and
            // then 44.
            while (length <= position) {
                length *= 2;
            }
            int[] newSpans = new int[length];
            this.primary = newSpans;
            // Old entries keep their positions, and only the new tail from the old length onward
            // is filled with -1.
            System.arraycopy(spans, 0, newSpans, 0, spans.length);
            int[] grown = (int[]) this.primary;
            Arrays.fill(grown, spans.length, grown.length, -1);
        }
    }

    /**
     * Turns a map of thread to stack trace into SentryThread records, adding the calling thread's
     * own stack when the map lacks it. primary converts the frames and the SentryOptions in
     * secondary decide whether stacks are attached. An empty map returns null rather than an empty
     * list, and then the current thread is not added.
     */
    public ArrayList collectThreadStacks(Map threadStacks, ArrayList threadIds, boolean ignoreCurrent) {
        Thread currentThread = Thread.currentThread();
        if (threadStacks.isEmpty()) {
            return null;
        }
        ArrayList threads = new ArrayList();
        // This writes into the caller's map, so the caller's map also gains the current thread's
        // entry.
        if (!threadStacks.containsKey(currentThread)) {
            threadStacks.put(currentThread, currentThread.getStackTrace());
        }
        for (Map.Entry entry : (Set<Map.Entry>) threadStacks.entrySet()) {
            // A thread is marked current when it is the calling thread or its id is in threadIds,
            // and ignoreCurrent forces false for all of them. E.g. threadIds [5] also marks thread
            // 5, so more than one thread can be current.
            boolean isCurrent = (((Thread) entry.getKey()) == currentThread && !ignoreCurrent) || (threadIds != null && threadIds.contains(Long.valueOf(((Thread) entry.getKey()).getId())) && !ignoreCurrent);
            StackTraceElement[] elements = (StackTraceElement[]) entry.getValue();
            Thread thread = (Thread) entry.getKey();
            SentryThread sentryThread = new SentryThread();
            sentryThread.name = thread.getName();
            sentryThread.priority = Integer.valueOf(thread.getPriority());
            sentryThread.id = Long.valueOf(thread.getId());
            sentryThread.daemon = Boolean.valueOf(thread.isDaemon());
            sentryThread.state = thread.getState().name();
            sentryThread.current = Boolean.valueOf(isCurrent);
            // Frames are built for every thread, but a stack trace is attached only when
            // attachStacktrace is on and the frame list is non-empty.
            ArrayList frames = ((SentryStackTraceFactory) this.primary).getStackFrames(elements, false);
            if (((SentryOptions) this.secondary).isAttachStacktrace() && frames != null && !frames.isEmpty()) {
                SentryStackTrace stackTrace = new SentryStackTrace(frames);
                stackTrace.snapshot = Boolean.TRUE;
                sentryThread.stacktrace = stackTrace;
            }
            threads.add(sentryThread);
        }
        return threads;
    }

    /**
     * Looks up a string resource by name in the package held in secondary. getIdentifier returns 0
     * when no such resource exists, and that case returns null instead of letting getString throw.
     */
    public String getStringResource(String name) {
        int id = ((Resources) this.primary).getIdentifier(name, "string", (String) this.secondary);
        if (id == 0) {
            return null;
        }
        return ((Resources) this.primary).getString(id);
    }

    /**
     * Opens a gap of count slots at start: later entries shift right, the gap is filled with -1,
     * and entries pushed past the end are dropped. E.g. with 11 slots, start 2 and count 3, old
     * slots 2..7 move to 5..10 and old 8..10 are lost. Span items at or after start move up by
     * count. Nothing happens when the array is null or start is beyond its end.
     */
    public void insertGap(int start, int count) {
        int[] spans = (int[]) this.primary;
        if (spans == null || start >= spans.length) {
            return;
        }
        int end = count + start;
        // Growing the array to cover end first lets the copy below write into valid slots; when
        // end already fits, nothing grows and the tail is cut off instead.
        ensureCapacity(end);
        int[] grown = (int[]) this.primary;
        // System.arraycopy handles an overlapping source and destination within one array as if it
        // copied through a temporary buffer, so shifting right does not smear values.
        System.arraycopy(grown, start, grown, end, (grown.length - start) - count);
        Arrays.fill((int[]) this.primary, start, end, -1);
        List list = (List) this.secondary;
        if (list != null) {
            for (int size = list.size() - 1; size >= 0; size--) {
                StaggeredGridLayoutManager.LazySpanLookup.FullSpanItem spanItem = (StaggeredGridLayoutManager.LazySpanLookup.FullSpanItem) ((List) this.secondary).get(size);
                int spanPosition = spanItem.mPosition;
                if (spanPosition >= start) {
                    spanItem.mPosition = spanPosition + count;
                }
            }
        }
    }

    /**
     * Removes count slots starting at start: the tail shifts left and the last count slots become
     * -1. Span items inside [start, start + count) are dropped and later ones move down by count,
     * e.g. with start 2 and count 3, an item at 3 is removed and one at 6 becomes 3.
     */
    public void removeRange(int start, int count) {
        int[] spans = (int[]) this.primary;
        if (spans == null || start >= spans.length) {
            return;
        }
        int end = count + start;
        // Growing to cover end first means start + count may run past the old length without the
        // copy reading outside the array.
        ensureCapacity(end);
        int[] grown = (int[]) this.primary;
        // Copies length - start - count slots from end down to start. E.g. with 11 slots, start 2
        // and count 3, slots 5..10 move to 2..7.
        System.arraycopy(grown, end, grown, start, (grown.length - start) - count);
        int[] shifted = (int[]) this.primary;
        Arrays.fill(shifted, shifted.length - count, shifted.length, -1);
        List list = (List) this.secondary;
        if (list != null) {
            // Iterates from the last index down, so removing an item never shifts an index that
            // has not yet been visited.
            for (int size = list.size() - 1; size >= 0; size--) {
                StaggeredGridLayoutManager.LazySpanLookup.FullSpanItem spanItem = (StaggeredGridLayoutManager.LazySpanLookup.FullSpanItem) ((List) this.secondary).get(size);
                int spanPosition = spanItem.mPosition;
                if (spanPosition >= start) {
                    if (spanPosition < end) {
                        ((List) this.secondary).remove(size);
                    } else {
                        spanItem.mPosition = spanPosition - count;
                    }
                }
            }
        }
    }

    /**
     * Stops the codec before releasing it only on API 30 to 32. Because of the finally block,
     * unregistering from the loudness controller (API 35 and up) and release always run even if
     * stop throws, and that exception still propagates afterwards.
     */
    @Override
    public void release() {
        LoudnessHelper loudnessHelper = (LoudnessHelper) this.secondary;
        MediaCodec mediaCodec = (MediaCodec) this.primary;
        try {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 30 && sdk < 33) {
                mediaCodec.stop();
            }
        } finally {
            if (Build.VERSION.SDK_INT >= 35 && loudnessHelper != null) {
                loudnessHelper.unregisterCodec(mediaCodec);
            }
            mediaCodec.release();
        }
    }

    /**
     * The offset is always 0, and the framework CryptoInfo taken from cryptoData describes the
     * encrypted sample layout.
     */
    @Override
    public void queueSecureInputBuffer(int index, crypto.CryptoData cryptoData, long presentationTimeUs, int flags) {
        ((MediaCodec) this.primary).queueSecureInputBuffer(index, 0, cryptoData.frameworkInfo, presentationTimeUs, flags);
    }

    /**
     * Builds a helper from the context reached through the serializer in primary and from the
     * config made by the factory in secondary; that factory is called again on every call.
     */
    @Override
    public Object createHelper() {
        Context context = ((codec.ContextRef) ((serial.ObjectSerializer) this.primary).target).context;
        Object config = ((provider.HelperFactory) this.secondary).createHelper();
        return new helpers.HelperInstance(context, (helpers.HelperConfig) config);
    }

    /**
     * Passes this holder, not the raw JsonWriter, to the serializer in secondary, so nested values
     * are written through these same methods.
     */
    public TaggedHolder serializeTo(ILogger logger, Object value) throws IOException {
        ((serial.ObjectSerializer) this.secondary).serialize(this, logger, value);
        return this;
    }

    /**
     * Writes the bare literal true or false; unlike valueBoxedBoolean it has no null path.
     */
    public TaggedHolder valueBoolean(boolean value) throws IOException {
        JsonWriter writer = (JsonWriter) this.primary;
        writer.writeDeferredName();
        writer.beforeValue();
        writer.out.write(value ? "true" : "false");
        return this;
    }

    public TaggedHolder valueBoxedBoolean(Boolean value) throws IOException {
        JsonWriter writer = (JsonWriter) this.primary;
        // A null Boolean becomes JSON null through nullValue instead of being unboxed, which would
        // throw a NullPointerException.
        if (value == null) {
            writer.nullValue();
            return this;
        }
        writer.writeDeferredName();
        writer.beforeValue();
        writer.out.write(value.booleanValue() ? "true" : "false");
        return this;
    }

    @Override
    public boolean onActionItemClicked(actionmode.CompatActionMode mode, MenuItem menuItem) {
        return ((actionmode.ActionModeCallback) this.primary).onActionItemClicked(mode, menuItem);
    }

    public TaggedHolder valueDouble(double value) throws IOException {
        JsonWriter writer = (JsonWriter) this.primary;
        writer.writeDeferredName();
        // NaN and the infinities have no JSON form, so they are accepted only when the writer is
        // lenient.
        if (!writer.lenient && (Double.isNaN(value) || Double.isInfinite(value))) {
            throw new IllegalArgumentException("Numeric values must be finite, but was " + value);
        }
        writer.beforeValue();
        writer.out.append(Double.toString(value));
        return this;
    }

    public TaggedHolder valueLong(long value) throws IOException {
        JsonWriter writer = (JsonWriter) this.primary;
        writer.writeDeferredName();
        writer.beforeValue();
        writer.out.write(Long.toString(value));
        return this;
    }

    public TaggedHolder valueNumber(Number number) throws IOException {
        JsonWriter writer = (JsonWriter) this.primary;
        if (number == null) {
            writer.nullValue();
            return this;
        }
        writer.writeDeferredName();
        String text = number.toString();
        // The check works on the string form, so it covers any Number whose toString gives one of
        // these words. E.g. Double.NaN prints as NaN and is rejected unless the writer is lenient.
        if (!writer.lenient && (text.equals("-Infinity") || text.equals("Infinity") || text.equals("NaN"))) {
            throw new IllegalArgumentException("Numeric values must be finite, but was " + number);
        }
        writer.beforeValue();
        writer.out.append(text);
        return this;
    }

    @Override
    public void flush() {
        ((MediaCodec) this.primary).flush();
    }

    /**
     * Passing render false returns the buffer to the codec without showing it on the output
     * surface.
     */
    @Override
    public void releaseOutputBuffer(int index) {
        ((MediaCodec) this.primary).releaseOutputBuffer(index, false);
    }

    /**
     * Snapshots both maps, each under its own lock, and then works only on the copies. As a
     * result, registrations made during the loop do not cause a ConcurrentModificationException.
     * When all is true, every completion source is failed with a StatusError wrapping status;
     * otherwise only those whose flag is true.
     */
    public void notifyListeners(boolean all, Status status) {
        HashMap listeners;
        HashMap sources;
        Map listenerMap = (Map) this.primary;
        // Locks on the map itself, which is the lock Collections.synchronizedMap uses; the
        // no-argument constructor builds both slots that way, and copying such a map needs that
        // lock held.
        synchronized (listenerMap) {
            listeners = new HashMap((Map) this.primary);
        }
        Map sourceMap = (Map) this.secondary;
        synchronized (sourceMap) {
            sources = new HashMap((Map) this.secondary);
        }
        for (Map.Entry entry : (Set<Map.Entry>) listeners.entrySet()) {
            if (all || ((Boolean) entry.getValue()).booleanValue()) {
                entry.getKey().getClass();
                throw new ClassCastException();
            }
        }
        for (Map.Entry sourceEntry : (Set<Map.Entry>) sources.entrySet()) {
            if (all || ((Boolean) sourceEntry.getValue()).booleanValue()) {
                ((TaskCompletionSource) sourceEntry.getKey()).trySetException(new StatusError(status));
            }
        }
    }

    /**
     * Renders the buffer at the given system time in nanoseconds and then releases it.
     */
    @Override
    public void releaseOutputBuffer(int index, long renderTimeNs) {
        ((MediaCodec) this.primary).releaseOutputBuffer(index, renderTimeNs);
    }

    @Override
    public int dequeueInputBufferIndex() {
        // A timeout of 0 makes this a poll: when no input buffer is free it returns
        // INFO_TRY_AGAIN_LATER at once instead of waiting.
        return ((MediaCodec) this.primary).dequeueInputBuffer(0L);
    }

    /**
     * Re-posts the failure onto the adapter's callback executor, so the wrapped callback in
     * primary runs there instead of on the thread that called this; the runnable gets 14 here and
     * 13 in onResponse.
     */
    @Override
    public void onFailure(http.HttpCall call, Throwable error) {
        ((http.CallbackAdapter) this.secondary).callbackExecutor.execute(new TaskRunnable(14, this, (http.HttpCallback) this.primary, error));
    }

    /**
     * Same hand-off as onFailure, carrying the response instead of the error.
     */
    @Override
    public void onResponse(http.HttpCall call, http.HttpResponse response) {
        ((http.CallbackAdapter) this.secondary).callbackExecutor.execute(new TaskRunnable(13, this, (http.HttpCallback) this.primary, response));
    }

    /**
     * Adds count to the counter for the reason and category pair in the lazily built map. A pair
     * with no counter in that map is skipped, not inserted, so only pairs the map already holds
     * are ever counted.
     */
    public void addDiscardCount(String reason, String category, Long count) {
        ClientReportKey key = new ClientReportKey(reason, category);
        AtomicLong atomicLong = (AtomicLong) ((Map) ((LazyEvaluator) ((io.sentry.android.core.internal.util.g_2) this.primary).lostEventCounts).getValue()).get(key);
        if (atomicLong != null) {
            atomicLong.addAndGet(count.longValue());
        }
    }

    /**
     * Adds every discarded event of an earlier report back into the counters.
     * recordLostEnvelopeItem uses this when a client-report item is itself dropped, so those
     * counts are sent again later; a null report is ignored.
     */
    public void applyClientReport(ClientReport clientReport) {
        if (clientReport != null) {
            Iterator it = ((ArrayList) clientReport.discardedEvents).iterator();
            while (it.hasNext()) {
                DiscardedEvent discardedEvent = (DiscardedEvent) it.next();
                addDiscardCount(discardedEvent.reason, discardedEvent.category, discardedEvent.quantity);
            }
        }
    }

    /**
     * Switches pretty printing: a non-empty indent turns it on with ': ' after names, while a null
     * or empty indent turns it off and uses a bare ':'.
     */
    public void setSeparator(String indent) {
        JsonWriter writer = (JsonWriter) this.primary;
        if (indent != null) {
            writer.getClass();
            if (indent.length() != 0) {
                writer.indent = indent;
                writer.separator = ": ";
                return;
            }
        }
        writer.indent = null;
        writer.separator = ":";
    }

    /**
     * A null value becomes JSON null; otherwise string() writes the value quoted and escaped.
     */
    public TaggedHolder valueString(String value) throws IOException {
        JsonWriter writer = (JsonWriter) this.primary;
        if (value == null) {
            writer.nullValue();
            return this;
        }
        writer.writeDeferredName();
        writer.beforeValue();
        writer.string(value);
        return this;
    }

    /**
     * Data always starts at offset 0 of the input buffer, and size bytes from there are queued.
     */
    @Override
    public void queueInputBuffer(int index, int size, long presentationTimeUs, int flags) {
        ((MediaCodec) this.primary).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    /**
     * MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED is retried here so callers never see it.
     * With timeout 0 the call never blocks, and other negative results are returned as is.
     */
    @Override
    public int dequeueOutputBufferIndex(MediaCodec.BufferInfo bufferInfo) {
        int index;
        do {
            index = ((MediaCodec) this.primary).dequeueOutputBuffer(bufferInfo, 0L);
        } while (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED);
        return index;
    }

    /**
     * Returns the spannable held in primary, which handleEmoji creates the first time it adds a
     * span.
     */
    @Override
    public Object getResult() {
        return (UnprecomputeTextOnModificationSpannable) this.primary;
    }

    /**
     * Once the task finishes, removes the completion source in secondary from the registry in
     * primary under the registry's lock; the task's result is never read.
     */
    @Override
    public void onComplete(Task task) {
        provider.ListenerRegistry registry = (provider.ListenerRegistry) this.primary;
        TaskCompletionSource source = (TaskCompletionSource) this.secondary;
        synchronized (registry.lock) {
            registry.listeners.remove(source);
        }
    }

    @Override
    public void setVideoScalingMode(int mode) {
        ((MediaCodec) this.primary).setVideoScalingMode(mode);
    }

    /**
     * Counts count lost items under the reason and category. Any failure, including one from the
     * counter lookup, is logged at ERROR and never thrown, so recording a loss cannot break the
     * caller.
     */
    @Override
    public void recordLostEvent(DiscardReason reason, DataCategory category, long count) {
        SentryOptions options = (SentryOptions) this.secondary;
        try {
            addDiscardCount(reason.getReason(), category.getCategory(), Long.valueOf(count));
            options.getOnDiscard();
        } catch (Throwable error) {
            options.getLogger().log(SentryLevel.ERROR, error, "Unable to record lost event.");
        }
    }

    @Override
    public boolean onPrepareActionMode(actionmode.CompatActionMode mode, Menu menu) {
        return ((actionmode.ActionModeCallback) this.primary).onPrepareActionMode(mode, menu);
    }

    /**
     * Binds each argument according to its runtime type. A null args array binds nothing. Float is
     * widened to double, Integer, Short and Byte to long, and Boolean to 1 or 0. E.g. {"a", true,
     * null} binds a string at 1, long 1 at 2 and null at 3. Any other type throws
     * IllegalArgumentException naming the value and its index, after the earlier arguments have
     * already been bound.
     */
    @Override
    public void bindTo(androidx.sqlite.db.SupportSQLiteProgram program) {
        Object[] args = (Object[]) this.secondary;
        if (args == null) {
            return;
        }
        // Bind indices are 1-based.
        int index = 0;
        for (Object arg : args) {
            index++;
            if (arg == null) {
                program.bindNull(index);
            } else if (arg instanceof byte[]) {
                program.bindBlob(index, (byte[]) arg);
            } else if (arg instanceof Float) {
                // Widening float to double keeps the binary value, e.g. 0.1f binds as
                // 0.10000000149011612.
                program.bindDouble(index, ((Number) arg).floatValue());
            } else if (arg instanceof Double) {
                program.bindDouble(index, ((Number) arg).doubleValue());
            } else if (arg instanceof Long) {
                program.bindLong(index, ((Number) arg).longValue());
            } else if (arg instanceof Integer) {
                program.bindLong(index, ((Number) arg).intValue());
            } else if (arg instanceof Short) {
                program.bindLong(index, ((Number) arg).shortValue());
            } else if (arg instanceof Byte) {
                program.bindLong(index, ((Number) arg).byteValue());
            } else if (arg instanceof String) {
                program.bindString(index, (String) arg);
            } else {
                if (!(arg instanceof Boolean)) {
                    throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index + " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String");
                }
                program.bindLong(index, ((Boolean) arg).booleanValue() ? 1L : 0L);
            }
        }
    }

    /**
     * A dropped client-report item is not itself counted; its counts are merged back so they are
     * reported again. Any other item counts 1 under its category, and a transaction also counts
     * its spans plus 1 under Span. E.g. a transaction with 4 spans adds 5 under Span and 1 under
     * Transaction. Null items are ignored and errors are logged, not thrown.
     */
    @Override
    public void recordLostEnvelopeItem(DiscardReason reason, SentryEnvelopeItem item) {
        SentryOptions options = (SentryOptions) this.secondary;
        if (item != null) {
            try {
                SentryItemType type = item.header.type;
                if (SentryItemType.ClientReport.equals(type)) {
                    try {
                        // A report that cannot be parsed is logged at ERROR and otherwise skipped.
                        applyClientReport(item.getClientReport(options.getSerializer()));
                    } catch (Exception unused) {
                        options.getLogger().log(SentryLevel.ERROR, "Unable to restore counts from previous client report.");
                    }
                } else {
                    DataCategory dataCategory = toDataCategory(type);
                    if (dataCategory.equals(DataCategory.Transaction)) {
                        SentryTransaction transaction = item.getTransaction(options.getSerializer());
                        if (transaction != null) {
                            ArrayList spans = transaction.spans;
                            addDiscardCount(reason.getReason(), DataCategory.Span.getCategory(), spans.size() + 1L);
                            options.getOnDiscard();
                        }
                    }
                    addDiscardCount(reason.getReason(), dataCategory.getCategory(), 1L);
                    options.getOnDiscard();
                }
            } catch (Throwable error) {
                options.getLogger().log(SentryLevel.ERROR, error, "Unable to record lost envelope item.");
            }
        }
    }

    /**
     * Collects the upstream flow in primary through a wrapping sink built with secondary. Tag 28
     * uses a GuardedSink sharing a new boolean flag, and every other tag uses a MappingSink with
     * the value mapper. A COROUTINE_SUSPENDED marker is passed back so the caller suspends, and
     * any other result becomes Unit.
     */
    @Override
    public Object collectFlow(flow.ValueSink sink, Continuation continuation) {
        switch (this.tag) {
            case 28:
                // A new flag is made for each collection, so separate collectors never share it.
                Ref.BooleanRef ref = new Ref.BooleanRef();
                Object result = ((flow.SourceStream) this.primary).collectFlow(new flow.GuardedSink(ref, sink, (functions.SuspendFunction) this.secondary), continuation);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            default:
                Object result2 = ((flow.ValueStream) this.primary).collectFlow(new flow.MappingSink(sink, (transforms.ValueMapper) this.secondary), continuation);
                return result2 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result2 : Unit.INSTANCE;
        }
    }

    /**
     * Records every item in the envelope's list (its secondary) as lost. A null envelope is
     * ignored, and a failure while iterating is logged; items handled before the failure stay
     * counted.
     */
    @Override
    public void recordLostEnvelope(DiscardReason reason, TaggedHolder envelope) {
        if (envelope != null) {
            try {
                Iterator it = ((Iterable) envelope.secondary).iterator();
                while (it.hasNext()) {
                    recordLostEnvelopeItem(reason, (SentryEnvelopeItem) it.next());
                }
            } catch (Throwable error) {
                ((SentryOptions) this.secondary).getLogger().log(SentryLevel.ERROR, error, "Unable to record lost envelope.");
            }
        }
    }

    /**
     * Tag 3: secondary is a set backed by an IdentityHashMap, so members are matched by reference,
     * not by equals or hashCode.
     */
    public TaggedHolder(TWXDatabase_Impl database) {
        this.tag = 3;
        this.primary = database;
        Set liveDataSet = Collections.newSetFromMap(new IdentityHashMap());
        Intrinsics.checkNotNullExpressionValue(liveDataSet, "newSetFromMap(...)");
        this.secondary = liveDataSet;
    }

    /**
     * Tag 15 keeps the Resources and the package name that owns a known string resource;
     * getStringResource passes that package to getIdentifier. Every other tag keeps only the
     * application context, or null for a null context.
     */
    public TaggedHolder(Context context, int tag) {
        this.tag = tag;
        switch (tag) {
            case 15: {
                checks.Guard.checkNotNull(context);
                Resources resources = context.getResources();
                this.primary = resources;
                this.secondary = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
                return;
            }
            default:
                this.primary = context == null ? null : context.getApplicationContext();
                return;
        }
    }

    /**
     * Tag 13: both slots are synchronized maps with weak keys, so an entry goes away once its key
     * is no longer strongly reachable; notifyListeners locks each map while copying it.
     */
    public TaggedHolder() {
        this.tag = 13;
        this.primary = Collections.synchronizedMap(new WeakHashMap());
        this.secondary = Collections.synchronizedMap(new WeakHashMap());
    }

    /**
     * Tag 21, the discard recorder: secondary holds the options, and primary holds the object
     * whose lostEventCounts addDiscardCount and attachReportToEnvelope read.
     */
    public TaggedHolder(SentryOptions options) {
        this.tag = 21;
        this.secondary = options;
        this.primary = new io.sentry.android.core.internal.util.g_2(2);
    }

    /**
     * Tag 14: adds an emoji text watcher to the EditText and installs the shared editable factory
     * on it, creating that factory once for the whole process.
     */
    public TaggedHolder(EditText editText) {
        this.tag = 14;
        this.primary = editText;
        EmojiTextWatcher watcher = new EmojiTextWatcher(editText);
        this.secondary = watcher;
        editText.addTextChangedListener(watcher);
        // Double-checked creation: the unlocked test skips the lock once the factory exists, and
        // the locked test stops two threads from both creating it.
        if (EmojiEditableFactory.instance == null) {
            synchronized (EmojiEditableFactory.lock) {
                if (EmojiEditableFactory.instance == null) {
                    EmojiEditableFactory factory = new EmojiEditableFactory();
                    try {
                        // Loads the framework DynamicLayout change-watcher class without
                        // initializing it; if the lookup throws, the factory is still installed
                        // and watcherClass is left as it was.
                        EmojiEditableFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, EmojiEditableFactory.class.getClassLoader());
                    } catch (Throwable unused) {
                    }
                    EmojiEditableFactory.instance = factory;
                }
            }
        }
        editText.setEditableFactory(EmojiEditableFactory.instance);
    }

    /**
     * Tag 6 keeps only the source, in secondary; primary stays null.
     */
    public TaggedHolder(core.SourceHolder source) {
        this.tag = 6;
        this.secondary = source;
    }

    /**
     * Note the order: the first argument goes to secondary and the last goes to primary.
     */
    public TaggedHolder(Object obj, int tag, Object obj2) {
        this.tag = tag;
        this.primary = obj2;
        this.secondary = obj;
    }

    /**
     * Unlike the three-argument form, the arguments land in order: the first goes to primary and
     * the second to secondary.
     */
    public TaggedHolder(Object obj, Object obj2, int tag, boolean z) {
        this.tag = tag;
        this.primary = obj;
        this.secondary = obj2;
    }

    /**
     * Tag 23: the handler is kept only when a listener is given, so postCaptureTask posts nothing
     * when the listener is null; with a listener, a null handler throws at once through getClass.
     */
    public TaggedHolder(Handler handler, events.RendererListener listener) {
        this.tag = 23;
        if (listener != null) {
            handler.getClass();
        } else {
            handler = null;
        }
        this.primary = handler;
        this.secondary = listener;
    }

    /**
     * Tag 5: on API 35 and up, with a helper, adds the codec to the loudness controller and
     * records it in the helper's set; release undoes this. If the controller exists but
     * addMediaCodec returns false, the codec is not recorded. checkState fails when the codec was
     * already in the set.
     */
    public TaggedHolder(MediaCodec mediaCodec, LoudnessHelper loudnessHelper) {
        this.tag = 5;
        this.primary = mediaCodec;
        this.secondary = loudnessHelper;
        if (Build.VERSION.SDK_INT < 35 || loudnessHelper == null) {
            return;
        }
        LoudnessCodecController loudnessCodecController = (LoudnessCodecController) loudnessHelper.controller;
        if (loudnessCodecController == null || loudnessCodecController.addMediaCodec(mediaCodec)) {
            asserts.StateChecks.checkState(((HashSet) loudnessHelper.codecs).add(mediaCodec));
        }
    }

    /**
     * Tag 25: the query text and its bind arguments for getSql and bindTo; args may be null, which
     * means no bindings.
     */
    public TaggedHolder(String query, Object[] args) {
        this.tag = 25;
        Intrinsics.checkNotNullParameter(query, "query");
        this.primary = query;
        this.secondary = args;
    }

    /**
     * Tag 19, the envelope role: the header in primary and the item list in secondary, and both
     * must be non-null.
     */
    public TaggedHolder(SentryEnvelopeHeader header, List items) {
        this.tag = 19;
        Checks.requireNonNull(header, "SentryEnvelopeHeader is required.");
        this.primary = header;
        Checks.requireNonNull(items, "SentryEnvelope items are required.");
        this.secondary = items;
    }

    /**
     * Builds a one-item envelope whose new header is made from the event id and SDK info, with
     * null as the third header argument.
     */
    public TaggedHolder(io.sentry.protocol.SentryId eventId, io.sentry.protocol.SdkVersion sdkInfo, SentryEnvelopeItem item) {
        this.tag = 19;
        this.primary = new SentryEnvelopeHeader(eventId, sdkInfo, null);
        ArrayList list = new ArrayList(1);
        list.add(item);
        this.secondary = list;
    }

    @Override
    public MediaFormat getOutputFormat() {
        return ((MediaCodec) this.primary).getOutputFormat();
    }

    @Override
    public void detachOutputSurface() {
        ((MediaCodec) this.primary).detachOutputSurface();
    }

    /**
     * Tag 17: wraps the writer in a JsonWriter and pairs it with a serializer whose target is a
     * DepthSerializer built from maxDepth; serializeTo uses that serializer.
     */
    public TaggedHolder(Writer writer, int maxDepth) {
        this.tag = 17;
        this.primary = new JsonWriter(writer);
        serial.ObjectSerializer serializer = new serial.ObjectSerializer();
        serializer.target = new shared.DepthSerializer(maxDepth, 7);
        this.secondary = serializer;
    }

    public TaggedHolder(m6_2 value, Double rate) {
        this.tag = 18;
        this.primary = value;
        this.secondary = rate;
    }

    /**
     * Glyphs with bit 4 of state set get no span. The span is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so
     * the span does not grow when text is typed at its edges. Always returns true.
     */
    @Override
    public boolean handleEmoji(CharSequence text, int start, int end, TypefaceEmojiRasterizer glyph) {
        if ((glyph.state & 4) <= 0) {
            // The spannable is made on the first emoji that gets a span. It reuses text when it is
            // already Spannable and otherwise wraps a new SpannableString of it; later calls add
            // to the same object.
            if (((UnprecomputeTextOnModificationSpannable) this.primary) == null) {
                this.primary = new UnprecomputeTextOnModificationSpannable(text instanceof Spannable ? (Spannable) text : new SpannableString(text));
            }
            ((support.OptionSet) this.secondary).getClass();
            ((UnprecomputeTextOnModificationSpannable) this.primary).setSpan(new EmojiSpan(glyph), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return true;
        }
        return true;
    }

    /**
     * Status 0 posts the typeface to the callback through the executor, and any other status posts
     * a runnable built from the status code and the callback. Either way the callback runs on the
     * executor, never inline.
     */
    public void onFontRetrieved(font.TypefaceResult result) {
        font.HandlerExecutor executor = (font.HandlerExecutor) this.secondary;
        callbacks.FontCallback callback = (callbacks.FontCallback) this.primary;
        int status = result.status;
        if (status == 0) {
            Typeface typeface = result.typeface;
            executor.execute(new runnables.TaggedRunnable(callback, 16, typeface));
        } else {
            executor.execute(new com.google.android.material.datepicker.g_2(status, 4, callback));
        }
    }

    /**
     * Adds or replaces this trigger's source-to-timestamp entry in the stored map, then writes the
     * whole map back as two parallel arrays in a Bundle. Keys go under uriSources and timestamps
     * under uriTimestamps, with index i of each belonging together. E.g. entries {3: 100, 7: 250}
     * are stored as [3, 7] and [100, 250].
     */
    public void persistUriSources() {
        MeasurementHost measurementHost = (MeasurementHost) ((TriggerRegistrar) this.secondary).host;
        MeasurementStore store = measurementHost.store;
        MeasurementHost.checkStoreReady(store);
        SparseArray sources = store.uriSources();
        TriggerUri triggerUri = (TriggerUri) this.primary;
        sources.put(triggerUri.source, triggerUri.timestamp);
        MeasurementStore store2 = measurementHost.store;
        MeasurementHost.checkStoreReady(store2);
        int[] keys = new int[sources.size()];
        long[] timestamps = new long[sources.size()];
        for (int i = 0; i < sources.size(); i++) {
            keys[i] = sources.keyAt(i);
            timestamps[i] = ((Long) sources.valueAt(i)).longValue();
        }
        Bundle bundle = new Bundle();
        bundle.putIntArray("uriSources", keys);
        bundle.putLongArray("uriTimestamps", timestamps);
        store2.uriSourcePrefs.set(bundle);
    }

    @Override
    public void setParameters(Bundle params) {
        ((MediaCodec) this.primary).setParameters(params);
    }

    /**
     * Decides what happens to a trigger URI whose registration failed: retry soon, retry after a
     * doubling delay, or drop it. When the classification flag is off, or the error message is
     * null, every error takes the doubling-delay path.
     */
    public void handleRegistrationError(Throwable error) {
        TriggerUri triggerUri = (TriggerUri) this.primary;
        TriggerRegistrar registrar = (TriggerRegistrar) this.secondary;
        registrar.checkOnWorkerThread();
        registrar.inProgress = false;
        MeasurementHost measurementHost = (MeasurementHost) registrar.host;
        MeasurementConfig config = measurementHost.config;
        MeasurementLogger logger = measurementHost.logger;
        // 1: retriable error, 2: retry with growing delay, 3: drop the URI
        int outcome = 2;
        if (config.isEnabled(null, MeasurementFlags.CLASSIFY_TRIGGER_ERRORS)) {
            String message = error.getMessage();
            // backgroundError is cleared on every classified failure and set again only for a
            // retriable error whose message contains Background.
            registrar.backgroundError = false;
            if (message != null) {
                // An IllegalStateException, a message mentioning garbage collection or a
                // ServiceUnavailableException class name makes the error retriable. A
                // SecurityException whose message does not end in READ_DEVICE_CONFIG drops the
                // URI, and anything else keeps the default.
                if (!(error instanceof IllegalStateException) && !message.contains("garbage collected") && !error.getClass().getSimpleName().equals("ServiceUnavailableException")) {
                    if ((error instanceof SecurityException) && !message.endsWith("READ_DEVICE_CONFIG")) {
                        outcome = 3;
                    }
                } else {
                    if (message.contains("Background")) {
                        registrar.backgroundError = true;
                    }
                    outcome = 1;
                }
            }
        }
        // Subtracting 1 maps outcomes 1, 2 and 3 onto case 0, case 1 and default.
        switch (outcome - 1) {
            case 0:
                MeasurementHost.checkLoggerReady(logger);
                logger.warnLog.log(MeasurementLogger.redact(measurementHost.appInfo().getAppId()), MeasurementLogger.redact(error.toString()), "registerTriggerAsync failed with retriable error. Will try later. App ID, throwable");
                // A retriable error resets the backoff, so the next doubling-delay failure starts
                // again at 1 second.
                registrar.retryDelaySeconds = 1;
                registrar.pendingTriggerUris().add(triggerUri);
                return;
            case 1:
                registrar.pendingTriggerUris().add(triggerUri);
                // Once the delay has passed the configured limit it resets to 1 and no retry is
                // scheduled this time, though the URI stays in the pending list.
                if (registrar.retryDelaySeconds > ((Integer) MeasurementFlags.TRIGGER_RETRY_LIMIT.get(null)).intValue()) {
                    registrar.retryDelaySeconds = 1;
                    MeasurementHost.checkLoggerReady(logger);
                    logger.warnLog.log(MeasurementLogger.redact(measurementHost.appInfo().getAppId()), MeasurementLogger.redact(error.toString()), "registerTriggerAsync failed. May try later. App ID, throwable");
                    return;
                }
                MeasurementHost.checkLoggerReady(logger);
                logger.warnLog.log(MeasurementLogger.redact(measurementHost.appInfo().getAppId()), MeasurementLogger.redact(String.valueOf(registrar.retryDelaySeconds)), MeasurementLogger.redact(error.toString()), "registerTriggerAsync failed. App ID, delay in seconds, throwable");
                int delay = registrar.retryDelaySeconds;
                if (registrar.retryTask == null) {
                    // The retry task is created once and then reused for every later schedule.
                    registrar.retryTask = new DelayedTask(registrar, measurementHost, 1);
                }
                registrar.retryTask.schedule(delay * 1000L);
                // Doubles the delay after scheduling, so successive failures wait 1, 2, 4, 8
                // seconds and so on until the limit is passed.
                registrar.retryDelaySeconds += registrar.retryDelaySeconds;
                return;
            default:
                MeasurementHost.checkLoggerReady(logger);
                logger.errorLog.log(MeasurementLogger.redact(measurementHost.appInfo().getAppId()), error, "registerTriggerAsync failed. Dropping URI. App ID, Throwable");
                // A dropped URI still has its source and timestamp saved, after which the backoff
                // resets and the registrar moves on to the next trigger.
                persistUriSources();
                registrar.retryDelaySeconds = 1;
                registrar.registerNextTrigger();
                return;
        }
    }

    @Override
    public void recordLostEvent(DiscardReason reason, DataCategory category) {
        recordLostEvent(reason, category, 1L);
    }

    /**
     * Posts the config to the handler only when the constructor kept one; without a handler the
     * call does nothing.
     */
    public void postCaptureTask(audio.TrackConfig config) {
        Handler handler = (Handler) this.primary;
        if (handler != null) {
            handler.post(new io.sentry.android.replay.capture.g_2(this, 10, config));
        }
    }

    /**
     * Recomputes the view's padding and margins from the window insets, starting from the padding
     * saved in secondary rather than the current padding, so repeated inset passes do not pile
     * insets on top of each other. Each step runs only when its boolean on the bottom sheet
     * behavior is true. The insets are returned unconsumed.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        o4_2 listenerState = (o4_2) this.primary;
        widget.PaddingSnapshot initialPadding = (widget.PaddingSnapshot) this.secondary;
        int start = initialPadding.start;
        int end = initialPadding.end;
        int bottom = initialPadding.bottom;
        WindowInsetsCompat.Impl impl = insets.impl;
        Insets systemBarInsets = impl.getInsets(519);
        Insets gestureInsets = impl.getInsets(32);
        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) listenerState.b;
        int top = systemBarInsets.top;
        int right = systemBarInsets.right;
        int left = systemBarInsets.left;
        bottomSheetBehavior.w = top;
        // In RTL the initial start and end paddings swap sides.
        // E.g. RTL, start 16, end 8, left inset 24 gives left padding 8 + 24 = 32.
        boolean rtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        boolean padBottom = bottomSheetBehavior.o;
        if (padBottom) {
            // Bottom padding is the saved bottom plus the system window bottom inset, e.g. 12 + 48
            // = 60, and that inset is also stored on the behavior.
            paddingBottom = (bottomSheetBehavior.v = insets.getSystemWindowInsetBottom()) + bottom;
        }
        if (bottomSheetBehavior.p) {
            paddingLeft = (rtl ? end : start) + left;
        }
        if (bottomSheetBehavior.q) {
            paddingRight = (rtl ? start : end) + right;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean changed = false;
        // A margin is changed only when its value actually differs, and setLayoutParams runs at
        // most once, so a pass with no change does not request a new layout.
        if (bottomSheetBehavior.s && marginLayoutParams.leftMargin != left) {
            marginLayoutParams.leftMargin = left;
            changed = true;
        }
        if (bottomSheetBehavior.t && marginLayoutParams.rightMargin != right) {
            marginLayoutParams.rightMargin = right;
            changed = true;
        }
        if (bottomSheetBehavior.u && marginLayoutParams.topMargin != systemBarInsets.top) {
            marginLayoutParams.topMargin = systemBarInsets.top;
            changed = true;
        }
        if (changed) {
            view.setLayoutParams(marginLayoutParams);
        }
        // Top padding is kept as it is; only left, right and bottom come from the insets.
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        boolean handleGestures = listenerState.a;
        if (handleGestures) {
            bottomSheetBehavior.m = gestureInsets.bottom;
        }
        if (padBottom || handleGestures) {
            // The behavior's refresh call runs only when bottom padding or gesture handling was
            // applied in this pass.
            bottomSheetBehavior.I();
        }
        return insets;
    }
}
