/*
 * Exercises TaggedHolder in four roles, each reached through a differently shaped constructor: a
 * lost-event recorder built from SentryOptions, an item-type to DataCategory mapper, a thread
 * snapshot collector and a streaming JSON writer. The recorder tests feed losses in, call
 * attachReportToEnvelope, and read the counts back from the last envelope item. Each test
 * therefore depends on attach draining what was recorded. Recorder failures appear only through
 * the logger installed on the shared options. JUnit builds a fresh instance for each test, so
 * logged and the recorder's counts start empty.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import io.sentry.DataCategory;
import io.sentry.ILogger;
import io.sentry.SentryEnvelopeHeader;
import io.sentry.SentryEnvelopeItem;
import io.sentry.SentryItemType;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.SentryStackTraceFactory;
import io.sentry.clientreport.ClientReport;
import io.sentry.clientreport.DiscardReason;
import io.sentry.clientreport.DiscardedEvent;
import io.sentry.protocol.SentryThread;
import io.sentry.protocol.SentryTransaction;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SentryRolesTest {
    /**
     * Each log call is stored as the level name, a space and the message, with format arguments
     * and throwables dropped, so tests compare whole lines such as "ERROR Unable to record lost
     * event.".
     */
    private final List<String> logged = new ArrayList<>();
    private final SentryOptions options = new SentryOptions();
    private final TaggedHolder recorder;

    public SentryRolesTest() {
        options.setLogger(new ILogger() {
            @Override
            public void log(SentryLevel level, String message, Object... args) {
                logged.add(level + " " + message);
            }

            @Override
            public void log(SentryLevel level, Throwable throwable, String message, Object... args) {
                logged.add(level + " " + message);
            }
        });
        // Built after the logger is set, so the recorder's error lines reach logged, as the
        // failure test shows.
        recorder = new TaggedHolder(options);
    }

    /**
     * Copies the items into an ArrayList so a test can append to the list later, as the
     * broken-envelope test does. The header's fields are all null, and the header is only checked
     * by identity.
     */
    private static TaggedHolder envelope(SentryEnvelopeItem... items) {
        return new TaggedHolder(new SentryEnvelopeHeader(null, null, null), new ArrayList<>(Arrays.asList(items)));
    }

    /**
     * Expects the report to be the last item and fails the test otherwise; an envelope with no
     * items would throw IndexOutOfBoundsException. Keys join reason and category with a slash, for
     * example queue_overflow/error.
     */
    private static Map<String, Long> counts(TaggedHolder envelope) throws Exception {
        List items = (List) envelope.secondary;
        SentryEnvelopeItem last = (SentryEnvelopeItem) items.get(items.size() - 1);
        assertEquals(SentryItemType.ClientReport, last.header.type);
        Map<String, Long> counts = new HashMap<>();
        for (Object o : last.getClientReport(null).discardedEvents) {
            DiscardedEvent e = (DiscardedEvent) o;
            counts.put(e.reason + "/" + e.category, e.quantity);
        }
        return counts;
    }

    @Test
    public void lostEventsAndItemsAreCountedAndDrainedIntoOneAttachedReport() throws Exception {
        SentryTransaction transaction = new SentryTransaction();
        // Four child spans. Losing the envelope counts 5 under span, so the transaction adds one
        // span of its own on top of the 1 counted under transaction.
        transaction.spans.addAll(Arrays.asList("s1", "s2", "s3", "s4"));
        TaggedHolder lost = envelope(new SentryEnvelopeItem(SentryItemType.Transaction, transaction), new SentryEnvelopeItem(SentryItemType.Attachment, null));
        // A single loss plus a loss of quantity 2 for the same pair sum to 3 under
        // queue_overflow/error.
        recorder.recordLostEvent(DiscardReason.QUEUE_OVERFLOW, DataCategory.Error);
        recorder.recordLostEvent(DiscardReason.QUEUE_OVERFLOW, DataCategory.Error, 2);
        recorder.recordLostEnvelope(DiscardReason.NETWORK_ERROR, lost);
        // A null item adds no count and, as the last assertion shows, logs no error.
        recorder.recordLostEnvelopeItem(DiscardReason.NETWORK_ERROR, null);

        TaggedHolder outgoing = envelope(new SentryEnvelopeItem(SentryItemType.Event, null));
        // Attach builds a new envelope that shares the header and appends the report as a second
        // item, while the original item list keeps its single event.
        TaggedHolder attached = recorder.attachReportToEnvelope(outgoing);
        assertNotSame(outgoing, attached);
        assertSame(outgoing.primary, attached.primary);
        assertEquals(1, ((List) outgoing.secondary).size());
        assertEquals(2, ((List) attached.secondary).size());
        Map<String, Long> expected = new HashMap<>();
        expected.put("queue_overflow/error", 3L);
        expected.put("network_error/span", 5L);
        expected.put("network_error/transaction", 1L);
        expected.put("network_error/attachment", 1L);
        assertEquals(expected, counts(attached));
        // Drained: nothing left to attach.
        assertSame(outgoing, recorder.attachReportToEnvelope(outgoing));
        // Covers the whole run, the null item included; the list is passed as the failure message
        // so any stray line is shown.
        assertTrue(logged.toString(), logged.stream().noneMatch(l -> l.startsWith("ERROR")));
    }

    @Test
    public void aLostClientReportPutsItsCountsBack() throws Exception {
        // The report is wrapped as an item and lost with SAMPLE_RATE; what gets counted back are
        // the report's own entries.
        ClientReport report = new ClientReport(new Date(), new ArrayList<>(Arrays.asList(
                new DiscardedEvent("sample_rate", "error", 7L), new DiscardedEvent("no_such_reason", "error", 1L))));
        recorder.recordLostEnvelopeItem(DiscardReason.SAMPLE_RATE, SentryEnvelopeItem.fromClientReport(null, report));
        Map<String, Long> expected = new HashMap<>();
        // Only the 7 survives: the entry with an unknown reason string is dropped without failing
        // the restore, and losing the report item adds no count of its own.
        expected.put("sample_rate/error", 7L);
        assertEquals(expected, counts(recorder.attachReportToEnvelope(envelope())));
    }

    @Test
    public void failuresAreLoggedNeverThrown() {
        // Each of these four calls fails inside the recorder, returns normally and logs exactly
        // one ERROR line, in call order. The inputs are a null category, a Transaction item
        // carrying a String, a ClientReport item carrying a non-report, and a holder whose item
        // slot holds an Integer.
        recorder.recordLostEvent(DiscardReason.SAMPLE_RATE, null);
        recorder.recordLostEnvelopeItem(DiscardReason.SAMPLE_RATE, new SentryEnvelopeItem(SentryItemType.Transaction, "not a transaction"));
        recorder.recordLostEnvelopeItem(DiscardReason.SAMPLE_RATE, new SentryEnvelopeItem(SentryItemType.ClientReport, "not a report"));
        TaggedHolder notAnEnvelope = new TaggedHolder(0);
        notAnEnvelope.secondary = 42;
        recorder.recordLostEnvelope(DiscardReason.SAMPLE_RATE, notAnEnvelope);
        assertEquals(Arrays.asList("ERROR Unable to record lost event.", "ERROR Unable to record lost envelope item.",
                "ERROR Unable to restore counts from previous client report.", "ERROR Unable to record lost envelope."), logged);

        // Records a count first so the attach below has something to write; with nothing recorded,
        // attach returns the envelope straight away, as the first test shows.
        recorder.recordLostEvent(DiscardReason.SAMPLE_RATE, DataCategory.Replay);
        TaggedHolder broken = envelope();
        ((List) broken.secondary).add("not an item");
        assertSame(broken, recorder.attachReportToEnvelope(broken));
        assertEquals("ERROR Unable to attach client report to envelope.", logged.get(logged.size() - 1));
    }

    @Test
    public void itemTypesMapToCategories() {
        // Event maps to Error and UserFeedback to UserReport; ClientReport itself and null fall
        // back to Default.
        assertEquals(DataCategory.Error, TaggedHolder.toDataCategory(SentryItemType.Event));
        assertEquals(DataCategory.UserReport, TaggedHolder.toDataCategory(SentryItemType.UserFeedback));
        assertEquals(DataCategory.ProfileChunkUi, TaggedHolder.toDataCategory(SentryItemType.ProfileChunk));
        assertEquals(DataCategory.Monitor, TaggedHolder.toDataCategory(SentryItemType.CheckIn));
        assertEquals(DataCategory.LogItem, TaggedHolder.toDataCategory(SentryItemType.Log));
        assertEquals(DataCategory.Default, TaggedHolder.toDataCategory(SentryItemType.ClientReport));
        assertEquals(DataCategory.Default, TaggedHolder.toDataCategory(null));
    }

    @Test
    public void threadSnapshotsMarkCurrentThreadsAndAttachFramesWhenAsked() {
        // Frames are attached only when the options allow it, and this setting enables them for
        // the calling thread's snapshot.
        options.setAttachStacktrace(true);
        TaggedHolder snapshots = new TaggedHolder(new SentryStackTraceFactory(), options, 0, false);
        Thread other = new Thread(() -> { }, "other");
        Map<Thread, StackTraceElement[]> stacks = new HashMap<>();
        // An empty frame array for a thread that was never started gives a snapshot with state NEW
        // and no stacktrace.
        stacks.put(other, new StackTraceElement[0]);
        // The id list marks other as current, and the calling thread is marked current too. The
        // collector adds the calling thread to the caller's map, so two snapshots come back.
        List<SentryThread> threads = snapshots.collectThreadStacks(stacks, new ArrayList<>(Arrays.asList(other.getId())), false);
        assertTrue(stacks.containsKey(Thread.currentThread()));
        assertEquals(2, threads.size());
        for (SentryThread thread : threads) {
            assertTrue(thread.current);
            if (thread.name.equals("other")) {
                assertEquals("NEW", thread.state);
                assertNull(thread.stacktrace);
            } else {
                assertEquals(Thread.currentThread().getId(), (long) thread.id);
                assertTrue(thread.stacktrace.snapshot);
            }
        }
        // With no id list and the last flag true, no snapshot is marked current.
        for (Object thread : snapshots.collectThreadStacks(stacks, null, true)) {
            assertFalse(((SentryThread) thread).current);
        }
        // An empty map yields null, not an empty list.
        assertNull(snapshots.collectThreadStacks(new HashMap<>(), null, false));
    }

    @Test
    public void jsonWriterWritesObjectsAndRefusesNonFiniteNumbersUnlessLenient() throws Exception {
        StringWriter out = new StringWriter();
        TaggedHolder json = new TaggedHolder(out, 10);
        // The quote in x"y is escaped with a backslash, and null from valueBoxedBoolean and
        // valueString is written as the literal null. The default output has no whitespace.
        json.beginObject().name("a").valueString("x\"y").name("b").valueBoolean(true).name("c").valueBoxedBoolean(null)
                .name("d").valueDouble(1.5).name("e").valueLong(7).name("f").valueNumber(2).name("g").valueString(null).endObject();
        assertEquals("{\"a\":\"x\\\"y\",\"b\":true,\"c\":null,\"d\":1.5,\"e\":7,\"f\":2,\"g\":null}", out.toString());

        StringWriter pretty = new StringWriter();
        TaggedHolder indented = new TaggedHolder(pretty, 10);
        // A non-empty separator switches to indented output: each member goes on its own line
        // behind the separator, with ": " between name and value, and the closing brace returns to
        // column zero.
        indented.setSeparator("  ");
        indented.beginObject().name("a").valueLong(1).name("b").valueLong(2).endObject();
        assertEquals("{\n  \"a\": 1,\n  \"b\": 2\n}", pretty.toString());

        // The writer is strict by default, so NaN and infinities are rejected with
        // IllegalArgumentException.
        TaggedHolder strict = new TaggedHolder(new StringWriter(), 10).beginObject().name("n");
        try {
            strict.valueDouble(Double.NaN);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            strict.valueNumber(Double.POSITIVE_INFINITY);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            // Two names in a row with no value between them is a state error.
            new TaggedHolder(new StringWriter(), 10).beginObject().name("a").name("b");
            fail();
        } catch (IllegalStateException expected) {
        }
        StringWriter loose = new StringWriter();
        TaggedHolder lenient = new TaggedHolder(loose, 10);
        ((io.sentry.vendor.gson.stream.JsonWriter) lenient.primary).lenient = true;
        lenient.beginObject().name("n").valueDouble(Double.NaN).name("m").valueNumber(Double.NEGATIVE_INFINITY).endObject();
        assertEquals("{\"n\":NaN,\"m\":-Infinity}", loose.toString());
    }
}
