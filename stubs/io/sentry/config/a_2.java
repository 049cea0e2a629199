// Stand-in for Room's RoomSQLiteQuery.acquire, filed under this name, with its arguments swapped.
package io.sentry.config;

import androidx.room.RoomSQLiteQuery;

public final class a_2 {
    private a_2() {
    }

    public static RoomSQLiteQuery a(int argCount, String sql) {
        return RoomSQLiteQuery.acquire(sql, argCount);
    }
}
