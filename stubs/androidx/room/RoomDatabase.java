// Stand-in for Room's RoomDatabase: opens the generated _Impl over android.database.sqlite, walks
// the migrations, and tells the invalidation tracker of writes.
package androidx.room;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.room.migration.Migration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Opens the database at build time and keeps no schema identity check, so a changed schema at the
 * same version is not caught, unlike Room, which opens lazily on first use and checks the stored
 * identity hash. AUTOMATIC journal mode leaves write-ahead logging off here, whereas Room picks it
 * unless the device is low on memory. runInTransaction has no main-thread guard, which Room has by
 * default. Observers are told synchronously once the outermost transaction succeeds.
 */
public abstract class RoomDatabase {
    private SQLiteOpenHelper helper;
    private volatile boolean open;
    private InvalidationTracker invalidationTracker;
    private final ExecutorService queryExecutor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "room-query");
        thread.setDaemon(true);
        return thread;
    });

    protected abstract int getVersion();

    protected abstract String[] getTableNames();

    protected abstract void createAllTables(SQLiteDatabase db);

    protected abstract void dropAllTables(SQLiteDatabase db);

    void init(Context context, String name, List<Migration> migrations, boolean destructive, JournalMode journalMode) {
        helper = new SQLiteOpenHelper(context, name, null, getVersion()) {
            @Override
            public void onConfigure(SQLiteDatabase db) {
                if (journalMode == JournalMode.TRUNCATE) {
                    try (android.database.Cursor cursor = db.rawQuery("PRAGMA journal_mode=TRUNCATE", null)) {
                        cursor.moveToFirst();
                    }
                }
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
                createAllTables(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                migrate(db, oldVersion, newVersion, migrations, destructive);
            }

            @Override
            public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                migrate(db, oldVersion, newVersion, migrations, destructive);
            }
        };
        helper.setWriteAheadLoggingEnabled(journalMode == JournalMode.WRITE_AHEAD_LOGGING);
        helper.getWritableDatabase();
        open = true;
    }

    private void migrate(SQLiteDatabase db, int from, int to, List<Migration> migrations, boolean destructive) {
        List<Migration> path = new ArrayList<>();
        int at = from;
        while (at != to) {
            Migration step = null;
            for (Migration migration : migrations) {
                boolean toward = from < to
                        ? migration.endVersion > at && migration.endVersion <= to
                        : migration.endVersion < at && migration.endVersion >= to;
                if (migration.startVersion == at && toward
                        && (step == null || Math.abs(migration.endVersion - at) > Math.abs(step.endVersion - at))) {
                    step = migration;
                }
            }
            if (step == null) {
                if (!destructive) {
                    throw new IllegalStateException("A migration from " + from + " to " + to
                            + " was required but not found.");
                }
                dropAllTables(db);
                createAllTables(db);
                return;
            }
            path.add(step);
            at = step.endVersion;
        }
        for (Migration migration : path) {
            migration.migrate(db);
        }
    }

    public boolean isOpen() {
        return open;
    }

    public void close() {
        open = false;
        helper.close();
    }

    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    public Executor getQueryExecutor() {
        return queryExecutor;
    }

    public synchronized InvalidationTracker getInvalidationTracker() {
        if (invalidationTracker == null) {
            invalidationTracker = new InvalidationTracker(this, getTableNames());
        }
        return invalidationTracker;
    }

    public void runInTransaction(Runnable body) {
        SQLiteDatabase database = getDatabase();
        database.beginTransaction();
        try {
            body.run();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        if (!database.inTransaction()) {
            getInvalidationTracker().notifyObservers();
        }
    }

    public enum JournalMode {
        AUTOMATIC,
        TRUNCATE,
        WRITE_AHEAD_LOGGING
    }

    public static class Builder<T extends RoomDatabase> {
        private final Context context;
        private final Class<T> type;
        private final String name;
        private final List<Migration> migrations = new ArrayList<>();
        private boolean destructive;
        private JournalMode journalMode = JournalMode.AUTOMATIC;

        Builder(Context context, Class<T> type, String name) {
            this.context = context;
            this.type = type;
            this.name = name;
        }

        public Builder<T> addMigrations(Migration... migrations) {
            this.migrations.addAll(java.util.Arrays.asList(migrations));
            return this;
        }

        public Builder<T> fallbackToDestructiveMigration() {
            destructive = true;
            return this;
        }

        public Builder<T> setJournalMode(JournalMode journalMode) {
            this.journalMode = journalMode;
            return this;
        }

        @SuppressWarnings("unchecked")
        public T build() {
            T database;
            try {
                database = (T) Class.forName(type.getName() + "_Impl").getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot find implementation for " + type.getName(), e);
            }
            database.init(context, name, migrations, destructive, journalMode);
            return database;
        }
    }
}
