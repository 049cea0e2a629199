// Stand-in for Room's InvalidationLiveDataContainer: the database and its observed live queries.
package androidx.room;

import androidx.lifecycle.LiveData;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Has no create, unlike Room's container; here it only holds the observed LiveData.
 */
public final class InvalidationLiveDataContainer {
    public final RoomDatabase database;
    private final Set<LiveData<?>> active = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    public InvalidationLiveDataContainer(RoomDatabase database) {
        this.database = database;
    }

    public void onActive(LiveData<?> liveData) {
        active.add(liveData);
    }

    public void onInactive(LiveData<?> liveData) {
        active.remove(liveData);
    }
}
