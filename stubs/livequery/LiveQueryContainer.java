// Stand-in for Room's InvalidationLiveDataContainer: the database and its observed live queries.
package livequery;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class LiveQueryContainer {
    public final RoomDatabase database;
    private final Set<LiveData<?>> active = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    public LiveQueryContainer(RoomDatabase database) {
        this.database = database;
    }

    public void onActive(LiveData<?> liveData) {
        active.add(liveData);
    }

    public void onInactive(LiveData<?> liveData) {
        active.remove(liveData);
    }
}
