/*
 * Exercises the merging of paged-load states. A listener list on the handler hears each distinct
 * merged state once. resolveState chooses, for one load kind, between a kept failure, the source
 * state and an override, and combineStates applies that choice across refresh, prepend and append.
 * A last test stores and reads states by LoadKind.
 */
package app.paging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.upload.TaskHandler;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.junit.Test;

public class LoadStateMergeTest {
    private static final LoadStatus IDLE = IdleStatus.INCOMPLETE;

    @Test
    public void updateNotifiesListenersOncePerChange() {
        TaskHandler states = new TaskHandler(5);
        // primary is cast to the listener list so the test can register a callback that records
        // every merged state it is sent.
        List<Object> seen = new ArrayList<>();
        ((CopyOnWriteArrayList<Function1<Object, Unit>>) states.primary).add(value -> {
            seen.add(value);
            return Unit.INSTANCE;
        });
        FailedStatus failed = new FailedStatus(new RuntimeException("offline"));
        LoadStateSet source = new LoadStateSet(IDLE, IDLE, failed);

        states.updateLoadStates(source, null);
        // An equal but newly built LoadStateSet must not notify again, so a change is judged by
        // value, not identity.
        states.updateLoadStates(new LoadStateSet(IDLE, IDLE, failed), null);
        assertEquals(1, seen.size());
        MergedLoadStates merged = (MergedLoadStates) seen.get(0);
        assertSame(failed, merged.append);
        assertSame(source, merged.source);

        states.updateLoadStates(new LoadStateSet(IDLE, IDLE, IDLE), null);
        assertEquals(2, seen.size());
    }

    @Test
    public void failureIsKeptUnlessSourceRefreshAndOverrideAreIdle() {
        FailedStatus failed = new FailedStatus(new RuntimeException());
        FailedStatus other = new FailedStatus(new RuntimeException());
        // Cases: a previous failure with an idle source refresh and no override gives the source
        // state; with an IDLE override it gives the override; a failed source refresh keeps the
        // previous failure; a non-failed previous state yields the override.
        assertSame(other, TaskHandler.resolveState(failed, IDLE, other, null));
        assertSame(IDLE, TaskHandler.resolveState(failed, IDLE, other, IDLE));
        assertSame(failed, TaskHandler.resolveState(failed, other, other, IDLE));
        assertSame(other, TaskHandler.resolveState(IDLE, IDLE, IDLE, other));

        TaskHandler handler = new TaskHandler(5);
        MergedLoadStates previous = new MergedLoadStates(IDLE, failed, failed, null, null);
        LoadStateSet source = new LoadStateSet(other, IDLE, IDLE);
        // The source refresh is failed, so prepend and append keep the earlier failures while
        // refresh stays idle.
        MergedLoadStates merged = TaskHandler.combineStates(handler, previous, source, new LoadStateSet(IDLE, IDLE, IDLE));
        assertSame(IDLE, merged.refresh);
        assertSame(failed, merged.prepend);
        assertSame(failed, merged.append);
        merged = TaskHandler.combineStates(handler, previous, new LoadStateSet(IDLE, other, other), new LoadStateSet(IDLE, IDLE, IDLE));
        assertSame(IDLE, merged.prepend);
        assertSame(IDLE, merged.append);
    }

    @Test
    public void statesAreSetAndReadByLoadKind() {
        TaskHandler states = new TaskHandler(0, null, null, null);
        FailedStatus failed = new FailedStatus(new RuntimeException());
        states.setState(LoadKind.APPEND, failed);
        states.setState(LoadKind.REFRESH, IDLE);
        assertSame(failed, states.getState(LoadKind.APPEND));
        assertSame(IDLE, states.getState(LoadKind.REFRESH));
        // Prepend was never set, so it reads back as null in the combined set.
        assertEquals(new LoadStateSet(IDLE, null, failed), states.getLoadStates());
    }
}
