// Stand-in for Room's LimitOffsetDataSource: pages of a query by LIMIT and OFFSET, invalid once
// its tables change.
package androidx.room.paging;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.List;
import java.util.Set;

/**
 * Not a PositionalDataSource, unlike Room's; an invalidation only sets a flag.
 */
public abstract class LimitOffsetDataSource<T> {
    private final RoomSQLiteQuery source;
    private final RoomDatabase database;
    private volatile boolean invalid;

    protected LimitOffsetDataSource(RoomSQLiteQuery source, RoomDatabase database, String... tables) {
        this.source = source;
        this.database = database;
        database.getInvalidationTracker().addObserver(new InvalidationTracker.Observer(tables) {
            @Override
            public void onInvalidated(Set<String> changed) {
                invalid = true;
                database.getInvalidationTracker().removeObserver(this);
            }
        });
    }

    public abstract List<T> convertRows(SQLiteStatement statement);

    /**
     * Room first syncs pending table changes here; this stub only reads the flag.
     */
    public boolean isInvalid() {
        return invalid;
    }

    public int countItems() {
        return DBUtil.performBlocking(database, true, false, connection -> {
            SQLiteStatement statement = ((SQLiteConnection) connection).prepare("SELECT COUNT(*) FROM ( " + source.getSql() + " )");
            try {
                source.bindTo(statement);
                return statement.step() ? (int) statement.getLong(0) : 0;
            } finally {
                statement.close();
            }
        });
    }

    public List<T> loadRange(int offset, int limit) {
        return DBUtil.performBlocking(database, true, false, connection -> {
            SQLiteStatement statement = ((SQLiteConnection) connection).prepare("SELECT * FROM ( " + source.getSql() + " ) LIMIT ? OFFSET ?");
            try {
                source.bindTo(statement);
                statement.bindLong(source.getArgCount() + 1, limit);
                statement.bindLong(source.getArgCount() + 2, offset);
                return convertRows(statement);
            } finally {
                statement.close();
            }
        });
    }
}
