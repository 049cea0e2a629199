// Stand-in for Room's RoomSQLiteQuery: SQL with typed bindings that can be copied to a statement.
package androidx.room;

import androidx.sqlite.SQLiteStatement;

public final class RoomSQLiteQuery {
    private final String sql;
    private final Object[] bindings;

    private RoomSQLiteQuery(String sql, int argCount) {
        this.sql = sql;
        this.bindings = new Object[argCount + 1];
    }

    /**
     * Each call builds a new query, unlike Room, which reuses pooled ones freed by release.
     */
    public static RoomSQLiteQuery acquire(String sql, int argCount) {
        return new RoomSQLiteQuery(sql, argCount);
    }

    public String getSql() {
        return sql;
    }

    public int getArgCount() {
        return bindings.length - 1;
    }

    public void bindNull(int index) {
        bindings[index] = null;
    }

    public void bindString(int index, String value) {
        bindings[index] = value;
    }

    public void bindLong(int index, long value) {
        bindings[index] = value;
    }

    public void bindTo(SQLiteStatement statement) {
        for (int i = 1; i < bindings.length; i++) {
            Object value = bindings[i];
            if (value == null) {
                statement.bindNull(i);
            } else if (value instanceof Long) {
                statement.bindLong(i, (Long) value);
            } else {
                statement.bindText(i, (String) value);
            }
        }
    }
}
