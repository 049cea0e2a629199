/*
 * Keeps a queue of upload payloads per app in one SQLite table, created at schema version 1 with
 * no upgrade steps. Entries are read oldest first by their autoincrement id. A caller removes an
 * entry once it has been sent, or raises its retry_count when sending fails. appIds lists each app
 * that still has at least one queued entry.
 */
package app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;
import java.util.List;

/** The upload queue in SQLite; a null name keeps it in memory. */
public final class EventStore extends SQLiteOpenHelper {
    public EventStore(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE upload_queue (id INTEGER PRIMARY KEY AUTOINCREMENT, app_id TEXT NOT NULL, payload BLOB NOT NULL, retry_count INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void deleteUpload(long id) {
        getWritableDatabase().delete("upload_queue", "id = ?", new String[]{String.valueOf(id)});
    }

    public void incrementRetry(long id) {
        // The increment happens inside SQL, so the count is never read into Java and written back.
        getWritableDatabase().execSQL("UPDATE upload_queue SET retry_count = retry_count + 1 WHERE id = ?", new Object[]{id});
    }

    public boolean hasMoreUploads(String appId) {
        // queryNumEntries counts the app's rows, so the result is true when at least one entry is
        // queued.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "upload_queue", "app_id = ?", new String[]{appId}) > 0;
    }

    /** The oldest entry of the app, or null. */
    public UploadEntry nextUpload(String appId) {
        // AUTOINCREMENT ids only grow, so the lowest id is the oldest entry; try-with-resources
        // closes the cursor even when the entry is returned from inside the block.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT id, payload FROM upload_queue WHERE app_id = ? ORDER BY id LIMIT 1", new String[]{appId})) {
            return cursor.moveToNext() ? new UploadEntry(cursor.getLong(0), cursor.getBlob(1)) : null;
        }
    }

    public List<String> appIds() {
        List<String> appIds = new ArrayList<>();
        // DISTINCT makes an app with three queued entries appear once.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT DISTINCT app_id FROM upload_queue", null)) {
            while (cursor.moveToNext()) {
                appIds.add(cursor.getString(0));
            }
        }
        return appIds;
    }
}
