/*
 * Keeps one shared Room database for the app and runs caller work against it on IO coroutines,
 * handing results and errors back on the main thread. getDatabase builds the instance lazily, with
 * the migration chain and a journal mode chosen from the device's RAM class. Both executeTask
 * overloads go through it, and closeDatabase closes it so that the next getDatabase call builds a
 * new one. Each project also has a separate full-text search SQLite file, which is opened directly
 * with no Room involved. File names for both stores depend on debug mode, and main database names
 * also depend on reader settings.
 */
package com.allalin.articlelibrary.data.room

import android.app.ActivityManager
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import com.allalin.articlelibrary.data.room.migrations.TWXMigration12To16
import com.allalin.articlelibrary.data.room.migrations.TWXMigration16To17
import com.allalin.articlelibrary.data.room.migrations.TWXMigration17To18
import com.allalin.articlelibrary.data.room.migrations.TWXMigration18To19
import com.allalin.articlelibrary.data.room.migrations.TWXMigration19To20
import com.allalin.articlelibrary.data.room.migrations.TWXMigration20To21
import com.allalin.articlelibrary.data.room.migrations.TWXMigration21To22
import com.allalin.articlelibrary.data.room.migrations.TWXMigration22To23
import com.allalin.articlelibrary.data.room.migrations.TWXMigration23To24
import com.allalin.articlelibrary.data.room.migrations.TWXMigration24To25
import com.allalin.articlelibrary.data.room.migrations.TWXMigration25To26
import com.allalin.articlelibrary.data.room.migrations.TWXMigration26To27
import com.allalin.articlelibrary.data.room.migrations.TWXMigration27To28
import com.allalin.articlelibrary.data.room.migrations.TWXMigration28To29
import com.allalin.articlelibrary.data.room.migrations.TWXMigration29To30
import com.allalin.articlelibrary.data.room.migrations.TWXMigration30To31
import com.allalin.articlelibrary.data.room.migrations.TWXMigration31To32
import com.allalin.articlelibrary.data.room.migrations.TWXMigration32To33
import com.allalin.articlelibrary.data.room.models.TWXProject
import com.allalin.articlelibrary.data.userSettings.TWXReaderSettings
import com.allalin.articlelibrary.kits.TWXDebugKit
import com.allalin.articlelibrary.kits.TWXFileKit
import com.allalin.articlelibrary.kits.core.TWXLogger
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object TWXDatabaseHelper {

    private var db: TWXDatabase? = null

    /**
     * True only when the project's search file exists at the path from getSearchDBPath. The file
     * is not opened and its contents are not checked.
     */
    fun canSearch(context: Context?, project: TWXProject): Boolean {
        return getSearchDBPath(context, project.id).exists()
    }

    /**
     * Returns at most 100 distinct ContentItemUUID values. Any exception is logged and the rows
     * read so far are returned, which may be none. The finally block closes the cursor and the
     * connection on every path.
     */
    fun search(context: Context?, query: String, project: TWXProject): java.util.ArrayList<String> {
        val list = ArrayList<String>()
        var cursor: Cursor? = null
        var searchDB: SQLiteDatabase? = null

        try {
            searchDB =
                SQLiteDatabase.openDatabase(
                    getSearchDBPath(
                        context,
                        project.id
                    ).path, null, SQLiteDatabase.OPEN_READWRITE
                )
            // The trailing "*" turns the bound text into an FTS prefix query, so "alp" matches
            // indexed terms that begin with "alp". Operators inside the user's text are still
            // parsed by MATCH.
            cursor = searchDB.rawQuery(
                """SELECT DISTINCT ContentItemUUID
FROM search_index 
WHERE search_index MATCH ?
LIMIT 100""".trimIndent(), arrayOf("$query*")
            )
            // The first row is read after moveToFirst, and the loop then reads each remaining row.
            // With three hits, one add happens here and two happen in the loop.
            if (cursor.count > 0) {
                cursor.moveToFirst()
                list.add(
                    cursor.getString(cursor.getColumnIndexOrThrow("ContentItemUUID"))
                )
                while (cursor.moveToNext()) {
                    list.add(
                        cursor.getString(cursor.getColumnIndexOrThrow("ContentItemUUID"))
                    )
                }
            }
            cursor.close()
        } catch (ex: Exception) {
            TWXLogger.error(ex)
        } finally {
            cursor?.close()
            searchDB?.close()
        }

        return list
    }


    /**
     * ctx must be non-null. The name is concatenated straight onto databasePath, so project "p1"
     * in a release build gives "<databasePath>release.search.p1.sqlite".
     */
    fun getSearchDBPath(ctx: Context?, projectId: String): File {
        val path: String = if (TWXDebugKit.isDebugMode()) {
            "${TWXFileKit.databasePath(ctx!!)}debug.search.${projectId}.sqlite"
        } else {
            "${TWXFileKit.databasePath(ctx!!)}release.search.${projectId}.sqlite"
        }
        return File(path)
    }

    /**
     * Fire-and-forget on a new IO scope that no lifecycle owns. The callback receives the nullable
     * database. Failures are logged on Main and passed to ctx only when it implements
     * RoomExceptionListener.
     */
    fun executeTask(ctx: Context?, callback: RoomExecutor) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                callback.execute(getDatabase(ctx))
            } catch (ex: Exception) {
                withContext(Dispatchers.Main) {
                    TWXLogger.error("ROOM ERROR", ex)
                    if (ctx is RoomExceptionListener) {
                        ctx.onDatabaseError(ex)
                    }
                }
            }
        }
    }

    /**
     * onResult runs inside the same try, so an exception thrown by onResult goes through the same
     * error path as a failing query.
     */
    fun <T> executeTask(ctx: Context?, callback: RoomCallback<T>) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val result = callback.executeQuery(getDatabase(ctx)!!)
                withContext(Dispatchers.Main) {
                    callback.onResult(result)
                }
            } catch (ex: Exception) {
                withContext(Dispatchers.Main) {
                    TWXLogger.error("ROOM ERROR", ex)
                    if (ctx is RoomExceptionListener) {
                        ctx.onDatabaseError(ex)
                    }
                }
            }
        }
    }

    /**
     * Room chains these steps by their start and end versions, not by array position. A stored
     * version with no step starting at it has no path forward.
     */
    fun getMigrations(): Array<Migration> = arrayOf(TWXMigration12To16(), TWXMigration16To17(), TWXMigration17To18(), TWXMigration18To19(), TWXMigration19To20(), TWXMigration20To21(), TWXMigration21To22(), TWXMigration22To23(), TWXMigration23To24(), TWXMigration24To25(), TWXMigration25To26(), TWXMigration26To27(), TWXMigration27To28(), TWXMigration28To29(), TWXMigration29To30(), TWXMigration30To31(), TWXMigration31To32(), TWXMigration32To33())

    @Synchronized
    fun getDatabase(ctx: Context?): TWXDatabase? {
        // A closed instance is rebuilt, so calling closeDatabase does not stop later tasks from
        // working. Synchronized, so tasks starting together build one instance.
        if (db == null || !db!!.isOpen) {
            val databasePath = getDatabasePath(ctx!!)

            val am =
                (ctx.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
            // When the ActivityManager is unavailable, am is null and "null == false" is false, so
            // the database falls back to TRUNCATE. Only a device that reports it is not low-RAM
            // gets WAL.
            val journalMode =
                if (am?.isLowRamDevice == false) RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING else RoomDatabase.JournalMode.TRUNCATE
            val builder = Room.databaseBuilder(ctx, TWXDatabase::class.java, databasePath)
                .addMigrations(*getMigrations())
            // Release builds recreate the database when no migration path exists
            if (!TWXDebugKit.isDebugMode()) {
                builder.fallbackToDestructiveMigration()
            }
            db = builder
                .setJournalMode(journalMode)
                .build()
        }
        return db
    }


    /**
     * The directory is created first so that Room can create the file inside it. In release builds
     * outside reviewer mode with application id "x", the name is
     * "<databasePath>release.xcom.allalin.articlelibrary.sqlite".
     */
    fun getDatabasePath(ctx: Context?): String {
        TWXFileKit.createDirectory(TWXFileKit.databasePath(ctx!!))
        return if (TWXDebugKit.isDebugMode()) {
            if (TWXReaderSettings.isReviewerMode()) {
                "${TWXFileKit.databasePath(ctx)}debug.reviewer$EXTENSION"
            } else {
                "${TWXFileKit.databasePath(ctx)}debug.${TWXReaderSettings.applicationId()}$EXTENSION"
            }
        } else {
            if (TWXReaderSettings.isReviewerMode()) {
                "${TWXFileKit.databasePath(ctx)}release.reviewercom.allalin.articlelibrary$EXTENSION"
            } else {
                "${TWXFileKit.databasePath(ctx)}release.${TWXReaderSettings.applicationId()}com.allalin.articlelibrary$EXTENSION"
            }
        }

    }

    /**
     * The field keeps the closed instance. It does nothing if no database has been built yet.
     */
    fun closeDatabase() {
        db?.let {
            if (it.isOpen) {
                it.close()
            }
        }
    }

    /**
     * Suffix used only by getDatabasePath. Search file names spell out ".sqlite" themselves.
     */
    const val EXTENSION = ".sqlite"
}
