// Stand-in for Room's DBUtil under a second name.
package dbutil;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import kotlin.jvm.functions.Function1;

public final class DbUtil {
    private DbUtil() {
    }

    public static Object performBlocking(RoomDatabase db, boolean isReadOnly, boolean inTransaction, Function1<Object, Object> block) {
        return DBUtil.performBlocking(db, isReadOnly, inTransaction, block);
    }
}
