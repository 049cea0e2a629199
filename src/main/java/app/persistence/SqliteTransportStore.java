/*
 * Keeps transport contexts in SQLite, in one table created at schema version 1 with no upgrade
 * steps. Each row holds the time in milliseconds of a backend's next request at one priority.
 */
package app.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The transport event store in SQLite; a null name keeps it in memory. */
public final class SqliteTransportStore extends SQLiteOpenHelper implements TransportEventStore {
    public SqliteTransportStore(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite primary key allows one row per pair of backend name and priority.
        db.execSQL("CREATE TABLE transport_contexts (backend_name TEXT NOT NULL, priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL, PRIMARY KEY (backend_name, priority))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDatabase() {
        // Opening the writable database creates the file and calls onCreate on first use.
        return getWritableDatabase();
    }
}
