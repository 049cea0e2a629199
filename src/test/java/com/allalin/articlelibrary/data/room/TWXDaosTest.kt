/*
 * Exercises the Room DAOs through TWXDatabaseHelper's shared database: projects with their paged
 * and live queries, two analytics queues, and full-text search over a project's own search
 * database. The analytics tests show that updateSessionId tags at most 250 untagged rows per call,
 * that clearSessionId returns them to untagged, and that deleteBySessionId removes only the tagged
 * rows. tearDown closes the database after each test.
 */
package com.allalin.articlelibrary.data.room

import android.content.Context
import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import androidx.lifecycle.Observer
import com.allalin.articlelibrary.data.room.models.TWXAnalytics
import com.allalin.articlelibrary.data.room.models.TWXAnalyticsData
import com.allalin.articlelibrary.data.room.models.TWXProject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TWXDaosTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every use calls getDatabase again instead of holding one instance across the
     * close in tearDown.
     */
    private val db get() = TWXDatabaseHelper.getDatabase(context)!!

    @After
    fun tearDown() = TWXDatabaseHelper.closeDatabase()

    @Test
    fun projectsAreStoredReadAndRemoved() {
        val dao = db.projectsDao()
        // c has no lastVisit, so the last visited project is b (3000), and once b is removed it is
        // a (1000).
        dao.insert(project("a", lastVisit = 1000), project("b", lastVisit = 3000), project("c"))
        assertEquals(setOf("a", "b", "c"), dao.all.map { it.id }.toSet())
        val b = dao.getProjectById("b")!!
        assertEquals(3000L, b.lastVisit!!.time)
        assertEquals("support@b.example", b.supportEmail)
        assertEquals(17.5f, b.titleFontSize)
        assertTrue(b.offlineMode && b.allowSocialSharing && b.savePdfReadPosition && !b.sendFullPdf)
        assertEquals("b", dao.lastVisitedProject!!.id)
        // Inserting an existing id throws SQLiteConstraintException instead of replacing the row.
        assertTrue(runCatching { dao.insert(project("a")) }.exceptionOrNull() is SQLiteConstraintException)

        dao.remove(project("b"))
        assertNull(dao.getProjectById("b"))
        assertEquals("a", dao.lastVisitedProject!!.id)
        dao.clearAll()
        assertEquals(0, dao.all.size)
        assertNull(dao.lastVisitedProject)
    }

    @Test
    fun theLastVisitedLiveDataFollowsWrites() {
        val dao = db.projectsDao()
        dao.insert(project("a", lastVisit = 1000))
        val seen = mutableListOf<String?>()
        val live = dao.lastVisitedLiveData
        val observer = Observer<TWXProject?> { seen.add(it?.id) }
        live.observeForever(observer)
        // The first value arrives asynchronously, and seen must be exactly [a], so no null is
        // emitted before it.
        awaitMain { seen == listOf<String?>("a") }
        dao.insert(project("b", lastVisit = 2000))
        // A later visit by b makes it the latest value once the insert is observed.
        awaitMain { seen.last() == "b" }
        live.removeObserver(observer)
    }

    @Test
    fun pagedProjectListsFilterOrderAndGoStale() {
        val dao = db.projectsDao()
        dao.insert(project("p1", " banana news", "ann", favourite = true, lastVisit = 1),
            project("p2", "Apple NEWS", "ann", lastVisit = 3),
            project("p3", "cherry", "ann", lastVisit = 2),
            project("p4", "news of bob", "bob", favourite = true))

        val all = dao.datasource.create()
        assertEquals(4, all.countItems())
        // Starting at position 1, two of the four rows are returned.
        assertEquals(2, all.loadRange(1, 2).size)

        // The match ignores case and position, and results are ordered by lastVisit descending: p2
        // (3), p1 (1), then p4, which has none.
        assertEquals(listOf("p2", "p1", "p4"), dao.searchDatasource("news").create().loadRange(0, 10).map { (it as TWXProject).id })
        assertEquals(listOf("p2", "p1"), dao.searchDatasource("ann", "news").create().loadRange(0, 10).map { (it as TWXProject).id })
        // true keeps only ann's favourites, leaving p1.
        assertEquals(listOf("p1"), dao.searchDatasource("ann", true, "news").create().loadRange(0, 10).map { (it as TWXProject).id })
        // An empty query matches every title, and false keeps only non-favourites: p1 drops out,
        // and p2 (3) comes before p3 (2).
        assertEquals(listOf("p2", "p3"), dao.searchDatasource("ann", false, "").create().loadRange(0, 10).map { (it as TWXProject).id })
        // A null query matches nothing.
        assertEquals(0, dao.searchDatasource(null).create().countItems())

        assertFalse(all.isInvalid)
        dao.remove(project("p3"))
        // Any write to the table invalidates an existing data source, so pagers must create a new
        // one.
        assertTrue(all.isInvalid)
    }

    @Test
    fun analyticsQueueIsTaggedBySessionAtMost250AtATime() {
        val dao = db.analyticsDao()
        dao.insert(*Array(600) { i -> TWXAnalytics().apply { event = if (i % 2 == 0) "open" else "view"; json = "{\"n\":$i}" } })
        assertEquals(600, dao.getCountWithoutSessionID())
        // Tags 250 of the 600 untagged rows, leaving 350.
        dao.updateSessionId("s1")
        assertEquals(350, dao.getCountWithoutSessionID())
        assertEquals(250, dao.getCountForSessionID("s1"))
        // Passing null does not count the untagged rows.
        assertEquals(0, dao.getCountForSessionID(null))
        assertEquals(250, dao.getAllAnalyticsBySessionId("s1").size)
        assertEquals(setOf("open", "view"), dao.eventKeys.toSet())
        // Event queries ignore tags: all 300 open rows come back.
        assertEquals(300, dao.getAnalyticsByEvent("open").size)
        assertTrue(dao.getAnalyticsByEvent("open", "s1").all { it.event == "open" && it.sessionId == "s1" && it.id > 0 })
        dao.clearSessionId("s1")
        assertEquals(600, dao.getCountWithoutSessionID())
        dao.updateSessionId("s2")
        dao.deleteBySessionId("s2")
        // s2 tags 250 of the 600 untagged rows, and deleting them leaves 350.
        assertEquals(350, dao.allAnalytics.size)
    }

    @Test
    fun analyticsDataQueueKeepsItsProvider() {
        val dao = db.analyticsDataDao()
        // 300 untagged rows, 100 for each of e0, e1 and e2.
        dao.insert(*Array(300) { i -> TWXAnalyticsData().apply { event = "e${i % 3}"; provider = "firebase"; json = "{}" } })
        assertEquals(300, dao.countThatHaveNoSessionId)
        dao.updateSessionId("s1")
        // Same 250 cap as the analytics queue, leaving 50.
        assertEquals(50, dao.countThatHaveNoSessionId)
        assertEquals(250, dao.getCountTHatHaveSessionId("s1"))
        assertEquals(setOf("e0", "e1", "e2"), dao.eventKeys.toSet())
        assertEquals(100, dao.getAnalyticsDataByEvent("e1").size)
        assertTrue(dao.getAnalyticsDataByEvent("e1", "s1").all { it.provider == "firebase" && it.sessionId == "s1" })
        assertEquals(250, dao.getAllAnalyticsBySessionId("s1").size)
        dao.clearSessionId("s1")
        assertEquals(300, dao.countThatHaveNoSessionId)
        dao.updateSessionId("s2")
        dao.deleteBySessionId("s2")
        // Only the 50 rows that s2 could not tag remain.
        assertEquals(50, dao.allAnalytics.size)
    }

    @Test
    fun fullTextSearchFindsPrefixesInTheProjectsSearchDatabase() {
        val project = project("p1")
        // There is no search database file yet, so searching is reported as unavailable.
        assertFalse(TWXDatabaseHelper.canSearch(context, project))
        val file = TWXDatabaseHelper.getSearchDBPath(context, "p1")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            // The search query reads this FTS4 table and its ContentItemUUID column.
            it.execSQL("CREATE VIRTUAL TABLE search_index USING fts4(ContentItemUUID, body)")
            it.execSQL("INSERT INTO search_index VALUES ('i1', 'the catalog of spring')")
            it.execSQL("INSERT INTO search_index VALUES ('i2', 'a cat sat')")
            it.execSQL("INSERT INTO search_index VALUES ('i3', 'dogs only')")
            for (n in 0 until 120) it.execSQL("INSERT INTO search_index VALUES ('many$n', 'zebra $n')")
        }
        assertTrue(TWXDatabaseHelper.canSearch(context, project))
        // cat matches catalog and cat as word prefixes but not dogs.
        assertEquals(setOf("i1", "i2"), TWXDatabaseHelper.search(context, "cat", project).toSet())
        // 120 rows match zeb, and the result is capped at 100.
        assertEquals(100, TWXDatabaseHelper.search(context, "zeb", project).size)
        // A lone quote is invalid FTS syntax, and the search returns an empty list instead of
        // throwing.
        assertEquals(emptyList<String>(), TWXDatabaseHelper.search(context, "\"", project))
    }
}
