// Stand-in for Room's DBUtil under a third name.
package dbsupport;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import kotlin.jvm.functions.Function1;

public final class RoomCalls {
    private RoomCalls() {
    }

    public static Object perform(RoomDatabase db, boolean isReadOnly, boolean inTransaction, Function1<Object, Object> block) {
        return DBUtil.performBlocking(db, isReadOnly, inTransaction, block);
    }
}
