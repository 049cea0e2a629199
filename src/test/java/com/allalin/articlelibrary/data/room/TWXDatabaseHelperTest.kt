/*
 * Checks the shared database helper against Robolectric's SQLite. It covers which file name each
 * mix of debug and reviewer flag selects, that one open database is reused until closed, and how
 * old schema versions are upgraded or rejected. It also checks how background tasks hand results
 * and errors back to the main thread. Both flags and the open database are process-wide, so
 * tearDown closes the database and clears both flags after every test; without it, one test's file
 * or journal mode would carry into the next. The two top-level helpers, a project builder and a
 * main-looper wait, are imported by the UI tests.
 */
package com.allalin.articlelibrary.data.room

import android.app.ActivityManager
import android.content.Context
import android.content.ContextWrapper
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.medcmc.medcmc.settle
import com.allalin.articlelibrary.data.room.models.TWXProject
import com.allalin.articlelibrary.data.userSettings.TWXReaderSettings
import com.allalin.articlelibrary.kits.TWXDebugKit
import com.allalin.articlelibrary.kits.TWXFileKit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@JvmOverloads
fun project(id: String, title: String? = id, owner: String? = null, favourite: Boolean = false, lastVisit: Long? = null) =
    TWXProject(id, null, favourite, lastVisit?.let { java.util.Date(it) }, null, null, null, null, null, title, null,
        "summary of $id", null, null, null, null, null, "support@$id.example", false, false, true, null, null, null,
        null, null, false, null, null, null, 17.5f, true, null, null, false, null, null, null, null, null, null, null,
        null, false, 0f, 0f, owner, false, false, true, false)

// Runs the main looper until the condition holds, or fails after a few seconds.
fun awaitMain(condition: () -> Boolean) = assertTrue("timed out", condition() || settle(condition = condition))

@RunWith(RobolectricTestRunner::class)
class TWXDatabaseHelperTest {
    // The Robolectric application context, from which the helper resolves the database path and
    // reads the low-RAM setting.
    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // After this, the next getDatabase call builds a new instance for whatever flags that test
        // sets.
        TWXDatabaseHelper.closeDatabase()
        TWXDebugKit.debugMode = false
        TWXReaderSettings.reviewerMode = false
    }

    @Test
    fun opensTheDatabaseFileOfTheBuildAndRebuildsAClosedOne() {
        // The helper's path is this base string with a file name appended directly. Four flag
        // combinations are checked in turn, and each change alters the next call's result, so the
        // name is worked out on every call.
        val base = TWXFileKit.databasePath(context)
        assertEquals("${base}release.com.medcmc.medcmccom.allalin.articlelibrary.sqlite", TWXDatabaseHelper.getDatabasePath(context))
        TWXReaderSettings.reviewerMode = true
        assertEquals("${base}release.reviewercom.allalin.articlelibrary.sqlite", TWXDatabaseHelper.getDatabasePath(context))
        TWXDebugKit.debugMode = true
        assertEquals("${base}debug.reviewer.sqlite", TWXDatabaseHelper.getDatabasePath(context))
        TWXReaderSettings.reviewerMode = false
        assertEquals("${base}debug.com.medcmc.medcmc.sqlite", TWXDatabaseHelper.getDatabasePath(context))

        // The flags are left at debug on and reviewer off by the checks above, so this opens the
        // last path asserted.
        val db = TWXDatabaseHelper.getDatabase(context)!!
        // While the database stays open, a second call returns the same object.
        assertSame(db, TWXDatabaseHelper.getDatabase(context))
        assertTrue(File(TWXDatabaseHelper.getDatabasePath(context)).isFile)
        // generateSequence stops at the first null, which is produced once moveToNext returns
        // false; use closes the cursor afterwards.
        val tables = db.getDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null).use {
            generateSequence { if (it.moveToNext()) it.getString(0) else null }.toSet()
        }
        assertTrue(tables.containsAll(listOf("projects", "analytics", "analytics_data", "collections", "content_items", "custom_fonts", "collection_styles")))
        // A freshly created file is at schema version 33.
        assertEquals(33, db.getDatabase().version)

        // On an ordinary device the helper opens in write-ahead logging mode.
        assertEquals("wal", journalMode(db))

        TWXDatabaseHelper.closeDatabase()
        assertFalse(db.isOpen)
        // The low-RAM setting changes only the instance opened after it, which uses the truncate
        // journal instead of WAL.
        shadowOf(context.getSystemService(ActivityManager::class.java)).setIsLowRamDevice(true)
        val reopened = TWXDatabaseHelper.getDatabase(context)!!
        // A closed database is not handed out again; getDatabase builds a new, open one.
        assertNotSame(db, reopened)
        assertTrue(reopened.isOpen)
        assertEquals("truncate", journalMode(reopened))
    }

    private fun journalMode(db: TWXDatabase) =
        db.getDatabase().rawQuery("PRAGMA journal_mode", null).use { it.moveToFirst(); it.getString(0) }

    @Test
    fun upgradesAnOldDatabaseThroughTheMigrations() {
        // Debug mode fixes the file name, so the hand-made file below sits where the helper will
        // look for it.
        TWXDebugKit.debugMode = true
        val path = TWXDatabaseHelper.getDatabasePath(context)
        // Builds a minimal old file by hand: a projects table with two columns and one row.
        SQLiteDatabase.openOrCreateDatabase(path, null).use {
            it.execSQL("CREATE TABLE projects (id TEXT NOT NULL, title TEXT, PRIMARY KEY(id))")
            it.execSQL("INSERT INTO projects (id, title) VALUES ('p1', 'Kept')")
            // User version 12 makes the helper migrate the file from 12 up to the current version
            // when it opens.
            it.version = 12
        }
        val db = TWXDatabaseHelper.getDatabase(context)!!
        // The row survives the migrations, and offlineMode, a column the old table did not have,
        // reads false.
        val kept = db.projectsDao().getProjectById("p1")!!
        assertEquals("Kept", kept.title)
        assertFalse(kept.offlineMode)
        // The old file had no analytics table, so this query succeeds only if the migrations
        // created it.
        db.analyticsDao().getCountWithoutSessionID()
    }

    @Test
    fun aDebugDatabaseWithoutAMigrationPathFailsAndAReleaseOneStartsOver() {
        // Each mode gets its own file name, so the same version-11 setup is written once for debug
        // and once for release.
        for (debug in listOf(true, false)) {
            TWXDebugKit.debugMode = debug
            val path = TWXDatabaseHelper.getDatabasePath(context)
            SQLiteDatabase.openOrCreateDatabase(path, null).use {
                // IF NOT EXISTS and INSERT OR REPLACE keep the setup from failing if a file of
                // that name already holds the table or row.
                it.execSQL("CREATE TABLE IF NOT EXISTS projects (id TEXT NOT NULL, PRIMARY KEY(id))")
                it.execSQL("INSERT OR REPLACE INTO projects (id) VALUES ('old')")
                it.version = 11
            }
            if (debug) {
                // In debug, opening a version-11 file throws IllegalStateException instead of
                // returning a database.
                val failure = runCatching { TWXDatabaseHelper.getDatabase(context) }.exceptionOrNull()
                assertTrue(failure is IllegalStateException)
            } else {
                // In release, the open succeeds but the old contents are gone: the 'old' row is
                // not listed and projects is empty.
                assertEquals(emptyList<TWXProject>(), TWXDatabaseHelper.getDatabase(context)!!.projectsDao().all)
            }
        }
    }

    @Test
    fun executeTaskQueriesOffTheMainThreadAndAnswersOnIt() {
        // Inserted synchronously on the test thread, so the row exists before the task runs.
        TWXDatabaseHelper.getDatabase(context)!!.projectsDao().insert(project("p1", "First"))
        var queryThread: Thread? = null
        var resultThread: Thread? = null
        var result: String? = null
        // executeTask runs executeQuery off the main thread and delivers its return value to
        // onResult on the main looper; the thread of each call is recorded to check this.
        TWXDatabaseHelper.executeTask(context, object : RoomCallback<String> {
            override fun executeQuery(database: TWXDatabase): String? {
                queryThread = Thread.currentThread()
                return database.projectsDao().getProjectById("p1")?.title
            }

            override fun onResult(value: String?) {
                resultThread = Thread.currentThread()
                result = value
            }
        })
        // onResult comes through the main looper, so the looper must be run; checking right after
        // executeTask would still see null.
        awaitMain { resultThread != null }
        assertEquals("First", result)
        assertSame(Looper.getMainLooper().thread, resultThread)
        assertNotSame(Looper.getMainLooper().thread, queryThread)
    }

    @Test
    fun aFailedTaskReachesAListeningContext() {
        val errors = mutableListOf<Exception?>()
        // The helper reports a failed task to the context it was given when that context
        // implements RoomExceptionListener, so a wrapper adds the listener to the application
        // context.
        val listening = object : ContextWrapper(context), RoomExceptionListener {
            override fun onDatabaseError(error: Exception?) {
                errors.add(error)
            }
        }
        TWXDatabaseHelper.executeTask(listening, object : RoomExecutor {
            override fun execute(database: TWXDatabase?) {
                // SQLite throws inside the executor because the queried table does not exist.
                database!!.getDatabase().execSQL("SELECT * FROM missing_table")
            }
        })
        TWXDatabaseHelper.executeTask(listening, object : RoomCallback<Int> {
            // The callback kind fails before onResult could run; both task kinds must reach the
            // listener.
            override fun executeQuery(database: TWXDatabase): Int? = throw IllegalStateException("query failed")
            override fun onResult(result: Int?) = Unit
        })
        // One report per failed task is expected. Only the callback's exception is checked by
        // class and message, because the SQLite error's class is not pinned.
        awaitMain { errors.size == 2 }
        assertTrue(errors.any { it is IllegalStateException && it.message == "query failed" })
    }
}
