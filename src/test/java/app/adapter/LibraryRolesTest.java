/*
 * Robolectric tests that construct TaggedHolder in several shapes, each acting as a different
 * adapter: around a MediaCodec, query arguments bound by type, an HTTP callback, a staggered-grid
 * span lookup, a billing params builder and a trigger-URI error handler. Each test gives it real
 * or fake platform objects and checks only effects it can observe: buffer contents, stored rows,
 * delivered callbacks, array contents, thrown messages and registrar state. The trigger test runs
 * its calls on the MeasurementHost worker thread and waits for each one through onWorker.
 */
package app.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.media.MediaCodec;
import android.media.MediaFormat;

import androidx.recyclerview.widget.StaggeredGridLayoutManager.LazySpanLookup.FullSpanItem;

import app.dispatch.LoudnessHelper;
import http.CallbackAdapter;
import http.HttpCall;
import http.HttpCallback;
import http.HttpResponse;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;

@RunWith(RobolectricTestRunner.class)
public class LibraryRolesTest {

    @Test
    public void codecAdapterRunsABufferThroughTheCodecAndLeavesLoudnessControlOnRelease() throws Exception {
        // A fake decoder with 16-byte input and output buffers that adds 1 to every byte it
        // copies.
        ShadowMediaCodec.addDecoder("audio/x-test", new ShadowMediaCodec.CodecConfig(16, 16, (in, out) -> {
            while (in.hasRemaining()) {
                out.put((byte) (in.get() + 1));
            }
        }));
        MediaCodec codec = MediaCodec.createDecoderByType("audio/x-test");
        codec.configure(MediaFormat.createAudioFormat("audio/x-test", 44100, 1), null, null, 0);
        codec.start();
        LoudnessHelper loudness = new LoudnessHelper();
        TaggedHolder adapter = new TaggedHolder(codec, loudness);
        // Constructing the adapter alone registers the codec with the loudness helper.
        assertTrue(loudness.codecs.contains(codec));

        int in = adapter.dequeueInputBufferIndex();
        adapter.getInputBuffer(in).put(new byte[] {1, 2, 3});
        // Three bytes, presentation time 0, no flags.
        adapter.queueInputBuffer(in, 3, 0L, 0);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int out = adapter.dequeueOutputBufferIndex(info);
        // The codec may first report a format change, so up to five more dequeues skip over it.
        for (int i = 0; i < 5 && out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED; i++) {
            out = adapter.dequeueOutputBufferIndex(info);
        }
        ByteBuffer output = adapter.getOutputBuffer(out);
        byte[] bytes = new byte[info.size];
        output.get(bytes);
        // Input {1, 2, 3} plus one per byte gives {2, 3, 4}.
        assertArrayEquals(new byte[] {2, 3, 4}, bytes);
        adapter.releaseOutputBuffer(out);
        adapter.release();
        // Releasing through the adapter removes the codec from the loudness helper again.
        assertTrue(loudness.codecs.isEmpty());
    }

    @Test
    public void queryArgumentsAreBoundByType() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE t (a, b, c, d, e, f, g, h, i, j)");
        String sql = "INSERT INTO t VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        // Ten arguments, one per column in order: null, byte[], float, double, long, int, short,
        // byte, String and boolean.
        TaggedHolder query = new TaggedHolder(sql, new Object[] {null, new byte[] {9}, 1.5f, 2.5d, 3L, 4, (short) 5, (byte) 6, "s", true});
        assertEquals(sql, query.getSql());
        SQLiteStatement statement = db.compileStatement(query.getSql());
        query.bindTo(new androidx.sqlite.db.framework.FrameworkSQLiteProgram(statement));
        statement.executeInsert();
        try (Cursor c = db.rawQuery("SELECT typeof(a) || typeof(b) || typeof(c), d, e + f + g + h, i, j FROM t", null)) {
            c.moveToFirst();
            // null, byte[] and float are bound as NULL, BLOB and REAL.
            assertEquals("nullblobreal", c.getString(0));
            assertEquals(2.5, c.getDouble(1), 0);
            // 3 + 4 + 5 + 6 = 18, so long, int, short and byte are all bound as integers.
            assertEquals(18, c.getLong(2));
            assertEquals("s", c.getString(3));
            // true is stored as the integer 1.
            assertEquals(1, c.getLong(4));
        }
        // A null argument array binds nothing and does not throw.
        new TaggedHolder(sql, null).bindTo(new androidx.sqlite.db.framework.FrameworkSQLiteProgram(statement));
        try {
            new TaggedHolder(sql, new Object[] {"ok", new ArrayList<>()}).bindTo(new androidx.sqlite.db.framework.FrameworkSQLiteProgram(statement));
            fail();
        } catch (IllegalArgumentException expected) {
            // The second argument is the unsupported list: the message counts from 1, so it says
            // index 2, and the empty list prints as [].
            assertTrue(expected.getMessage(), expected.getMessage().startsWith("Cannot bind [] at index 2"));
        }
    }

    /**
     * Neither a response nor a failure is delivered directly; each is queued on the callback
     * executor. Once the raw call is cancelled, a later response is reported as a failure with the
     * message Canceled.
     */
    @Test
    public void callbacksRunOnTheCallbackExecutorAndACancelledCallReportsCanceled() {
        List<String> delivered = new ArrayList<>();
        HttpCallback user = new HttpCallback() {
            @Override
            public void onFailure(HttpCall call, Throwable t) {
                delivered.add("failure " + t.getMessage());
            }

            @Override
            public void onResponse(HttpCall call, HttpResponse response) {
                delivered.add("response " + response.raw.code());
            }
        };
        // Collects the queued runnables so the test decides when delivery happens.
        List<Runnable> executor = new ArrayList<>();
        Request request = new Request.Builder().url("http://127.0.0.1:9/").build();
        okhttp3.Call raw = new OkHttpClient().newCall(request);
        CallbackAdapter call = new CallbackAdapter(raw, executor::add);
        TaggedHolder callback = new TaggedHolder(user, call, 0, false);
        HttpResponse response = new HttpResponse(new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK").build());

        callback.onResponse(call, response);
        callback.onFailure(call, new java.io.IOException("timeout"));
        // Nothing arrives until the executor runs.
        assertTrue(delivered.isEmpty());
        executor.forEach(Runnable::run);
        raw.cancel();
        // Cleared so the two earlier deliveries are not run again.
        executor.clear();
        callback.onResponse(call, response);
        executor.forEach(Runnable::run);
        // Deliveries keep their queue order, and the response after cancellation arrives as
        // failure Canceled.
        assertEquals(Arrays.asList("response 200", "failure timeout", "failure Canceled"), delivered);
    }

    /**
     * primary holds the span index per position (-1 for none), and secondary holds the full-span
     * items.
     */
    @Test
    public void staggeredGridSpanLookupGrowsShiftsAndResets() {
        TaggedHolder lookup = new TaggedHolder(0);
        lookup.insertGap(0, 2);
        // A gap in an array that was never allocated leaves it null.
        assertNull(lookup.primary);
        lookup.ensureCapacity(3);
        int[] spans = (int[]) lookup.primary;
        // The test expects 11 slots for position 3.
        assertEquals(11, spans.length);
        spans[2] = 0;
        spans[5] = 1;
        spans[9] = 2;
        List<FullSpanItem> fullSpan = new ArrayList<>(Arrays.asList(new FullSpanItem(1), new FullSpanItem(3), new FullSpanItem(6)));
        lookup.secondary = fullSpan;

        // Positions from 2 move up by 3: span 0 goes from 2 to 5, span 1 from 5 to 8, span 2 from
        // 9 to 12 and falls off the 11 slots; slots 2 to 4 become -1. Full-span items from 2 move
        // the same way: 3 to 6 and 6 to 9.
        lookup.insertGap(2, 3);
        assertArrayEquals(new int[] {-1, -1, -1, -1, -1, 0, -1, -1, 1, -1, -1}, (int[]) lookup.primary);
        assertEquals(Arrays.asList(1, 6, 9), positions(fullSpan));

        // Position 4 lies inside the range removed next.
        fullSpan.add(new FullSpanItem(4));
        // Positions 2 to 4 are removed and later ones move down by 3: 5 to 2 and 8 to 5. The item
        // at 4 is dropped, 6 becomes 3 and 9 becomes 6.
        lookup.removeRange(2, 3);
        assertArrayEquals(new int[] {-1, -1, 0, -1, -1, 1, -1, -1, -1, -1, -1}, (int[]) lookup.primary);
        assertEquals(Arrays.asList(1, 3, 6), positions(fullSpan));

        lookup.ensureCapacity(30);
        // Growing from 11 slots to reach position 30 gives 44, which is 11 doubled twice, since 22
        // still does not cover 30.
        assertEquals(44, ((int[]) lookup.primary).length);
        // New slots start at -1.
        assertEquals(-1, ((int[]) lookup.primary)[43]);
        // Resetting sets every span back to -1 and drops the full-span list.
        lookup.resetStack();
        for (int span : (int[]) lookup.primary) {
            assertEquals(-1, span);
        }
        assertNull(lookup.secondary);
    }

    /**
     * Extracts the positions so the lists can be compared by value.
     */
    private static List<Integer> positions(List<FullSpanItem> items) {
        List<Integer> positions = new ArrayList<>();
        for (FullSpanItem item : items) {
            positions.add(item.mPosition);
        }
        return positions;
    }

    /**
     * Building the flow params needs a non-empty product list without nulls; hasPackageName
     * follows whether the product's details JSON has a packageName key.
     */
    @Test
    public void billingFlowParamsNeedProductsWithoutNulls() throws Exception {
        ArrayList<shared.ProductEntry> products = new ArrayList<>();
        products.add(new shared.ProductEntry(new shared.ProductEntry.Details(new JSONObject("{\"packageName\":\"com.medcmc.medcmc\"}"))));
        billing.PurchaseParams params = new TaggedHolder(products, new purchase.UpdateParams(), 0, false).buildBillingFlowParams();
        assertTrue(params.hasPackageName);
        // The params hold a list equal to the one passed in.
        assertEquals(products, params.productDetailsList);
        products.set(0, new shared.ProductEntry(new shared.ProductEntry.Details(new JSONObject("{}"))));
        assertFalse(new TaggedHolder(products, new purchase.UpdateParams(), 0, false).buildBillingFlowParams().hasPackageName);

        products.add(null);
        for (Object list : new Object[] {null, new ArrayList<>(), products}) {
            try {
                new TaggedHolder(list, new purchase.UpdateParams(), 0, false).buildBillingFlowParams();
                fail();
            } catch (IllegalArgumentException expected) {
                // A null or empty list gives one message, and a list that holds a null gives the
                // other.
                assertEquals(list == products ? "ProductDetailsParams cannot be null." : "Details of the products must be provided.", expected.getMessage());
            }
        }
    }

    /**
     * The last assertion shows that TriggerUri's second and third arguments are persisted as a key
     * and its value. registered is synchronized because the registrar adds to it from the worker
     * thread.
     */
    @Test
    public void triggerUriErrorsRetryBackOffOrDropWithSourcesPersisted() throws Exception {
        MeasurementHost host = new MeasurementHost();
        List<TriggerUri> registered = Collections.synchronizedList(new ArrayList<>());
        TriggerRegistrar registrar = new TriggerRegistrar(host, registered::add);
        TriggerUri first = new TriggerUri("https://example.test/t1", 3, 100L);
        TaggedHolder failed = new TaggedHolder(first, registrar, 0, false);

        registrar.inProgress = true;
        // A background restriction clears inProgress, sets backgroundError, puts the URI back as
        // pending and schedules no retry.
        onWorker(host, () -> failed.handleRegistrationError(new IllegalStateException("Background use is restricted")));
        assertFalse(registrar.inProgress);
        assertTrue(registrar.backgroundError);
        assertEquals(Arrays.asList(first), new ArrayList<>(registrar.pendingTriggerUris()));
        assertNull(registrar.retryTask);

        // Cleared so the retry case starts with nothing pending.
        registrar.pendingTriggerUris().clear();
        onWorker(host, () -> failed.handleRegistrationError(new RuntimeException("busy")));
        // After a generic error the stored delay is already 2.
        assertEquals(2, registrar.retryDelaySeconds);
        onWorker(host, () -> { });
        // The empty worker task has run, but the retry has not fired yet.
        assertTrue(registered.isEmpty());
        host.runOnWorker(() -> { }, 1100).get();
        // The retry fires before a task delayed by 1100 ms runs, so this first retry waits about
        // one second while the stored delay has already doubled.
        assertEquals(Arrays.asList(first), registered);
        onWorker(host, () -> failed.handleRegistrationError(new SecurityException("needs READ_DEVICE_CONFIG")));
        // An error that names READ_DEVICE_CONFIG is retried like a generic one: the delay goes
        // from 2 to 4.
        assertEquals(4, registrar.retryDelaySeconds);
        registrar.retryDelaySeconds = 16;
        onWorker(host, () -> failed.handleRegistrationError(new RuntimeException("busy")));
        // From 16 the test expects the delay to restart at 1 instead of doubling to 32.
        assertEquals(1, registrar.retryDelaySeconds);
        host.config.received.put(MeasurementFlags.CLASSIFY_TRIGGER_ERRORS, false);
        onWorker(host, () -> failed.handleRegistrationError(new IllegalStateException("Background use is restricted")));
        // With CLASSIFY_TRIGGER_ERRORS off, the background message no longer gets its own
        // handling, and the delay doubles from 1 to 2 like any other error.
        assertEquals(2, registrar.retryDelaySeconds);

        MeasurementHost other = new MeasurementHost();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("measurement", 0);
        // A store backed by shared preferences, so persisted sources can be read back through a
        // fresh store.
        other.store = new MeasurementStore(prefs);
        List<TriggerUri> sent = new ArrayList<>();
        TriggerRegistrar dropping = new TriggerRegistrar(other, sent::add);
        TriggerUri next = new TriggerUri("https://example.test/t2", 4, 200L);
        dropping.pendingTriggerUris().add(next);
        dropping.inProgress = true;
        onWorker(other, () -> new TaggedHolder(first, dropping, 0, false).handleRegistrationError(new SecurityException("not allowed")));
        // Any other SecurityException drops the failed URI and sends the next pending one.
        assertEquals(Arrays.asList(next), sent);
        // The dropped URI's key and value were written to the preferences, as a second store over
        // the same file shows.
        assertEquals(Long.valueOf(100L), new MeasurementStore(prefs).uriSources().get(3));
    }

    /**
     * Runs the task on the worker and blocks until it has finished, so the assertions see its
     * effects.
     */
    private static void onWorker(MeasurementHost host, Runnable task) throws Exception {
        host.runOnWorker(task).get();
    }
}
