package com.allalin.articlelibrary.data.purchase;

import events.EventRecord;
import events.EventTarget;
import scheduling.ScheduleCallback;
import transport.EventScheduler;

// Kind 6: keeps a decorated transport event in the scheduler's store and schedules its upload
// (first attempt), then tells the schedule callback.
public final class ScheduledTask implements Runnable {
    private final int kind;
    private final EventScheduler scheduler;
    private final EventTarget target;
    private final EventRecord event;
    private final ScheduleCallback callback;

    public ScheduledTask(int kind, EventScheduler scheduler, EventTarget target, EventRecord event, ScheduleCallback callback) {
        this.kind = kind;
        this.callback = callback;
        this.scheduler = scheduler;
        this.target = target;
        this.event = event;
    }

    @Override
    public void run() {
        if (kind == 6) {
            scheduler.store.persist(target, event);
            scheduler.workScheduler.schedule(target, 1);
            callback.onSchedule(null);
        }
    }
}
