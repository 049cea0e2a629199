// Stand-in for Room's DBUtil: runs a block on a connection to the database, in a transaction when
// asked, and tells the tracker after a write.
package androidx.room.util;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;
import androidx.sqlite.AndroidSQLiteConnection;
import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class DBUtil {
    private DBUtil() {
    }

    public static <R> R performBlocking(RoomDatabase db, boolean isReadOnly, boolean inTransaction,
            Function1<? super SQLiteConnection, ? extends R> block) {
        SQLiteDatabase database = db.getDatabase();
        AndroidSQLiteConnection connection = new AndroidSQLiteConnection(database);
        R result;
        if (inTransaction) {
            database.beginTransaction();
            try {
                result = block.invoke(connection);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } else {
            result = block.invoke(connection);
        }
        // Inside an outer transaction the tracker is told when that transaction ends.
        if (!isReadOnly && !database.inTransaction()) {
            db.getInvalidationTracker().notifyObservers();
        }
        return result;
    }
}
