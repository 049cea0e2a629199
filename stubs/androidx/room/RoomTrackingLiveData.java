// Stand-in for Room's RoomTrackingLiveData: computes its query while observed, and again after
// every write to its tables.
package androidx.room;

import androidx.lifecycle.LiveData;
import androidx.room.util.DBUtil;

import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class RoomTrackingLiveData extends LiveData<Object> {
    private final RoomDatabase database;
    private final InvalidationLiveDataContainer container;
    private final Function1<Object, Object> compute;
    private final InvalidationTracker.Observer observer;

    public RoomTrackingLiveData(RoomDatabase database, InvalidationLiveDataContainer container, String[] tables, Function1<Object, Object> compute) {
        this.database = database;
        this.container = container;
        this.compute = compute;
        this.observer = new InvalidationTracker.Observer(tables) {
            @Override
            public void onInvalidated(Set<String> changed) {
                if (hasActiveObservers()) {
                    refresh();
                }
            }
        };
    }

    /**
     * Each call queues a fresh compute, while Room merges overlapping invalidations with its own
     * flags.
     */
    private void refresh() {
        database.getQueryExecutor().execute(() -> postValue(DBUtil.performBlocking(database, true, false, compute)));
    }

    @Override
    protected void onActive() {
        container.onActive(this);
        database.getInvalidationTracker().addObserver(observer);
        refresh();
    }

    @Override
    protected void onInactive() {
        container.onInactive(this);
        // Room keeps its observer registered, weakly held, instead of removing it here.
        database.getInvalidationTracker().removeObserver(observer);
    }
}
