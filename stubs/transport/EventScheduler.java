// Stand-in for DataTransport's DefaultScheduler: backends, executor, event store and work scheduler.
package transport;

import java.util.logging.Logger;

public final class EventScheduler {
    public static final Logger LOGGER = Logger.getLogger("DefaultScheduler");

    // Where events are kept until uploaded.
    public interface EventStore {
        void persist(events.EventTarget target, events.EventRecord event);
    }

    // What schedules the upload work for a target.
    public interface WorkScheduler {
        void schedule(events.EventTarget target, int attemptNumber);
    }

    public final backends.BackendRegistry registry;
    public final execution.TaskExecutor executor;
    public final EventStore store;
    public final WorkScheduler workScheduler;

    public EventScheduler(backends.BackendRegistry registry, execution.TaskExecutor executor, EventStore store, WorkScheduler workScheduler) {
        this.registry = registry;
        this.executor = executor;
        this.store = store;
        this.workScheduler = workScheduler;
    }
}
