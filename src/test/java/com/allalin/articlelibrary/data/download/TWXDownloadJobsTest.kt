/*
 * Runs the article library's download jobs against a local ContentServer that serves files laid
 * out under a temporary folder by project and item id and records every request. A Recorder
 * subscribed for the whole test collects article progress, failures and completed offline
 * downloads; a Listener collects the progress, no-change and error callbacks of the project
 * resource and search database jobs. halfServer swaps in a server that sends truncated or stalled
 * responses held by the release latch, which tearDown opens before stopping both servers and
 * closing the database.
 */
package com.allalin.articlelibrary.data.download

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import com.allalin.articlelibrary.data.download.jobs.TWXDownloadArticleJob
import com.allalin.articlelibrary.data.download.jobs.TWXDownloadProjectResourceJob
import com.allalin.articlelibrary.data.download.jobs.TWXSearchDBDownloadJob
import com.allalin.articlelibrary.data.download.models.IProjectResourcesDownloadListener
import com.allalin.articlelibrary.data.download.models.TWXArticleUpdate
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper
import com.allalin.articlelibrary.data.room.awaitMain
import com.allalin.articlelibrary.data.room.models.TWXCollection
import com.allalin.articlelibrary.data.room.models.TWXContentItem
import com.allalin.articlelibrary.data.room.project
import com.allalin.articlelibrary.data.userSettings.TWXReaderSettings
import com.allalin.articlelibrary.kits.TWXFileKit
import com.sun.net.httpserver.HttpServer
import contentserver.ContentServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import java.net.InetSocketAddress
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import kotlin.concurrent.thread
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO

/**
 * Writes a zip with one entry per map pair, creating parent folders first so nested item paths
 * under the temporary root work.
 */
fun zip(file: File, entries: Map<String, ByteArray>) {
    file.parentFile.mkdirs()
    ZipOutputStream(file.outputStream()).use { out ->
        entries.forEach { (name, bytes) -> out.putNextEntry(ZipEntry(name)); out.write(bytes); out.closeEntry() }
    }
}

// Everything the download subscribers are told.
class Recorder : TWXDownloadSubscribe.TWXDownloaderSubscriber {
    /**
     * Synchronized because the paused-download test runs a job on another thread while the test
     * thread reads; each update keeps its stage and progress.
     */
    val updates: MutableList<Pair<Int, Int>> = Collections.synchronizedList(mutableListOf())
    val failed: MutableList<String> = Collections.synchronizedList(mutableListOf())
    val completed: MutableList<String> = Collections.synchronizedList(mutableListOf())
    override fun onDownloadArticleUpdate(update: TWXArticleUpdate) {
        updates.add(update.stage to update.progress)
    }

    override fun onDownloadOfflineComplete(downloadId: String) {
        completed.add(downloadId)
    }

    override fun onDownloadFailed(update: TWXArticleUpdate) {
        failed.add(update.tag)
    }
}

/**
 * Collects a job's callbacks; error keeps only the last code and stays null when no error was
 * reported.
 */
class Listener : IProjectResourcesDownloadListener {
    val progress: MutableList<Int> = mutableListOf()
    var nothingChanged = false
    var error: Int? = null
    override fun onProgress(progress: Int) {
        this.progress.add(progress)
    }

    override fun onNothingChanged() {
        nothingChanged = true
    }

    override fun onError(code: Int, error: Throwable?) {
        this.error = code
    }
}

@RunWith(RobolectricTestRunner::class)
class TWXDownloadJobsTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var server: ContentServer
    private val recorder = Recorder()
    private val project = project("p1")
    private val collection = TWXCollection("c1", "p1", "Issue")
    /**
     * 20000 bytes in a repeating 0..250 pattern, so a resumed download that misplaces bytes fails
     * the array comparison.
     */
    private val pdf = ByteArray(20_000) { (it % 251).toByte() }
    /**
     * Holds the stalled half-server handlers; only tearDown opens it.
     */
    private val release = CountDownLatch(1)
    private var halfServer: HttpServer? = null

    /**
     * Items default to packaged with content, in project p1 and collection c1, matching the folder
     * layout the server reads.
     */
    private fun item(id: String, type: String, packaged: Boolean = true) = TWXContentItem(id).apply {
        projectId = "p1"; collectionId = "c1"; name = "name-$id"; contentType = type; isPackaged = packaged; hasContent = true
    }

    @Before
    fun setUp() {
        // a1 is an article zip with an extra 30000-byte file, d1 the raw pdf bytes, both under
        // p1/items where the server looks up item files.
        zip(File(folder.root, "p1/items/a1"), mapOf("index.html" to "<h1>Hi</h1>".toByteArray(), "img/x.txt" to ByteArray(30_000)))
        File(folder.root, "p1/items/d1").writeBytes(pdf)
        // Port 0 takes a free port; the jobs find the server through the global serverUrl setting.
        server = ContentServer(folder.root).start(0)
        TWXReaderSettings.serverUrl = server.baseUrl()
        TWXDownloadSubscribe.subscribe(recorder)
    }

    // A platform whose files stop halfway: the article s1's file is held there until the test ends,
    // the search database is cut off; the link of t1 is never answered.
    private fun halfServer(): String {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).also { halfServer = it }
        val base = "http://127.0.0.1:${http.address.port}/"
        http.executor = Executors.newCachedThreadPool()
        http.createContext("/") { ex ->
            val link = "{\"url\":\"${base}half\"}".toByteArray()
            // s1's link answers with JSON pointing at /half; t1's link request blocks on release
            // and gets no response.
            when (ex.requestURI.path) {
                "/download-url/p1/s1" -> ex.sendResponseHeaders(200, link.size.toLong()).also { ex.responseBody.write(link) }
                "/download-url/p1/t1" -> release.await()
                else -> {
                    // A Content-Length of 2000 with only 1000 bytes written leaves every other
                    // response short; /half also blocks on release after flushing, so its first
                    // half arrives while the download hangs.
                    ex.sendResponseHeaders(200, 2000)
                    ex.responseBody.write(ByteArray(1000))
                    ex.responseBody.flush()
                    if (ex.requestURI.path == "/half") release.await()
                }
            }
            ex.close()
        }
        http.start()
        return base
    }

    @After
    fun tearDown() {
        // Opening the latch first lets blocked handler threads return, and the recorder is removed
        // because subscription is global.
        release.countDown()
        halfServer?.stop(0)
        TWXDownloadSubscribe.remove(recorder)
        server.stop()
        TWXDatabaseHelper.closeDatabase()
    }

    private fun setOnline(online: Boolean) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Flips the shadowed active network's connection state; the tests below show the jobs fail
        // or report 404 when it is off.
        shadowOf(manager.activeNetworkInfo).setConnectionStatus(online)
    }

    @Test
    fun anArticleIsDownloadedExtractedAndStored() {
        val article = item("a1", "article")
        // run executes on the test thread, so its results can be checked right after it returns.
        TWXDownloadArticleJob(context, "tag", project, collection, article, false).run()
        assertEquals("<h1>Hi</h1>", File(article.localURL(context)).readText())
        assertFalse(File(article.localPath(context) + "_preload").exists())
        val progress = recorder.updates.map { it.second }
        // Progress must never go backward and must hit the 0, 5, 50 and 100 marks; the final
        // update is stage 4 at 100.
        assertEquals(progress.sorted(), progress)
        assertTrue(progress.containsAll(listOf(0, 5, 50, 100)))
        assertEquals(4 to 100, recorder.updates.last())
        // The job stores the item in the database with the platform's file URL as its content
        // address.
        val stored = TWXDatabaseHelper.getDatabase(context)!!.itemDao().getById("a1")!!
        assertEquals("${server.baseUrl()}files/p1/a1", stored.contentUrlString)
        // The extracted files count toward diskUsage, hence more than the 30000-byte file alone.
        assertTrue(stored.diskUsage > 30_000)
        assertTrue(stored.isDownloaded(context))

        // Downloaded already: finished without asking the platform again.
        val asked = server.requests().size
        TWXDownloadArticleJob(context, "tag", project, collection, stored, false).run()
        assertEquals(asked, server.requests().size)
    }

    @Test
    fun aPartialDownloadIsResumedWithARange() {
        val document = item("d1", "pdf")
        File(document.localFolder(context)).mkdirs()
        // An 8000-byte temp file makes the job resume: it asks for the rest with a Range header
        // and appends it to reach the full pdf.
        File(document.localTempPath(context)).writeBytes(pdf.copyOf(8_000))
        TWXDownloadArticleJob(context, "tag", project, collection, document, false).run()
        assertEquals("bytes=8000-", server.requests().last().headers["range"])
        assertArrayEquals(pdf, File(document.zipPath(context)).readBytes())
        assertEquals(4 to 100, recorder.updates.last())
    }

    @Test
    fun anItemThatIsNotPackagedOnlyGetsItsAddress() {
        val link = item("d1", "weblink", packaged = false)
        // A non-packaged item only has its address looked up and stored; no file is fetched.
        TWXDownloadArticleJob(context, "tag", project, collection, link, false).run()
        assertEquals("${server.baseUrl()}files/p1/d1", TWXDatabaseHelper.getDatabase(context)!!.itemDao().getById("d1")!!.contentUrlString)
        assertFalse(File(link.localTempPath(context)).exists())
    }

    @Test
    fun failedDownloadsArePushedAsFailures() {
        val missing = item("nope", "article")
        // Unknown item nope: run throws, the failure is pushed under its tag and the last update
        // is stage 112.
        assertTrue(runCatching { TWXDownloadArticleJob(context, "missing", project, collection, missing, false).run() }.isFailure)
        assertTrue(recorder.failed.contains("missing"))
        assertEquals(112, recorder.updates.last().first)

        // hasContent false fails before any download-url request for a1 is made.
        val empty = item("a1", "article").apply { hasContent = false }
        assertTrue(runCatching { TWXDownloadArticleJob(context, "empty", project, collection, empty, false).run() }.isFailure)
        assertEquals(112, recorder.updates.last().first)
        assertFalse(server.requests().any { it.path == "/download-url/p1/a1" })

        recorder.updates.clear()
        setOnline(false)
        // Offline, run returns without throwing and reports only stage 0 then stage 112, both at
        // progress 0, storing nothing.
        TWXDownloadArticleJob(context, "offline", project, collection, item("a1", "article"), false).run()
        assertEquals(listOf(0 to 0, 112 to 0), recorder.updates.toList())
        assertNull(TWXDatabaseHelper.getDatabase(context)!!.itemDao().getById("a1"))
    }

    @Test
    fun aPausedDownloadStaysPausedAndATimedOutLinkFails() {
        TWXReaderSettings.serverUrl = halfServer()
        val job = TWXDownloadArticleJob(context, "paused", project, collection, item("s1", "pdf"), false)
        var thrown: Throwable? = null
        // The job runs on its own thread because the stalled /half response would block the test;
        // thrown is read only after join.
        val running = thread { thrown = runCatching { job.run() }.exceptionOrNull() }
        // Progress above 5 means bytes of the half-sent file arrived, so the pause lands
        // mid-download.
        awaitMain { recorder.updates.any { it.second > 5 } }
        job.pause()
        running.join()
        assertNull(thrown)
        // A pause counts neither as a failure nor as finished, and no stage 112 is pushed.
        assertTrue(job.isPaused && !job.isFinished)
        assertTrue(recorder.failed.isEmpty())
        assertTrue(recorder.updates.none { it.first == 112 })

        // t1's link is never answered while release is closed, so run only returns because the job
        // gives up on it, which counts as a failure under the tag late.
        assertTrue(runCatching { TWXDownloadArticleJob(context, "late", project, collection, item("t1", "pdf"), false).run() }.isFailure)
        assertEquals(listOf("late"), recorder.failed.toList())
        assertEquals(112, recorder.updates.last().first)
    }

    @Test
    fun anOfflineCollectionDownloadsItsItemsAndImagesThenIsMarkedOffline() {
        File(folder.root, "p1/pics").mkdirs()
        // A real 4x3 PNG is served for cover; none.png does not exist, so the gone entry cannot be
        // fetched.
        ImageIO.write(BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", File(folder.root, "p1/pics/cover.png"))
        val database = TWXDatabaseHelper.getDatabase(context)!!
        database.collectionsDao().insert(arrayOf(collection))
        database.itemDao().insert(item("a1", "article").apply {
            // compressedSize 300 and 200 add up to the 500 bytes of the total-size progress entry.
            compressedSize = 300; targetId = "t1"
            imageLibrary = mapOf("cover" to "${server.baseUrl()}files/p1/pics/cover.png", "gone" to "${server.baseUrl()}files/p1/pics/none.png")
        }, item("d1", "pdf").apply { compressedSize = 200; targetId = "t2" })

        var closed = 0
        val job = TWXDownloadOfflineJob(context)
        // The open transaction keeps the downloads from storing their items, and so from finishing,
        // before start has counted every item and image.
        database.runInTransaction { job.start("d1", project, arrayOf(collection)) { closed++ } }
        // closed counts the finish callback; it must run once, after the transaction ends and the
        // downloads store their items.
        awaitMain { closed == 1 }
        assertTrue(database.collectionsDao().find("c1")!!.isOffline)
        assertEquals(listOf("d1"), recorder.completed.toList())
        assertTrue(File(item("a1", "article").localURL(context)).exists())
        assertTrue(File(item("d1", "pdf").zipPath(context)).exists())
        val progress = job.downloadProgress
        assertEquals(500L, progress[TWXDownloadOfflineJob.OFFLINE_TOTAL_SIZE_TO_DOWNLOAD])
        assertEquals(mapOf("a1" to 100, "d1" to 100), progress[TWXDownloadOfflineJob.OFFLINE_PROGRESS_ZIP_FILES])
        // The cover image was actually fetched from the server as part of the offline download.
        assertTrue(server.requests().any { it.path == "/files/p1/pics/cover.png" && it.status == 200 })

        // Everything is there now: the collection is marked at once.
        val again = TWXDownloadOfflineJob(context)
        // Nothing is left to fetch, so start calls the callback before it returns.
        again.start("d2", project, arrayOf(collection)) { closed++ }
        assertEquals(2, closed)
    }

    @Test
    fun aStoppedOfflineDownloadMarksNothing() {
        val database = TWXDatabaseHelper.getDatabase(context)!!
        database.collectionsDao().insert(arrayOf(collection))
        database.itemDao().insert(item("nope", "article"))
        var closed = 0
        val job = TWXDownloadOfflineJob(context)
        job.start("d1", project, arrayOf(collection)) { closed++ }
        // Stopping d1 right after start calls the callback once, without marking the collection
        // offline or reporting completion.
        job.stopCollectionDownload("d1")
        assertEquals(1, closed)
        assertFalse(database.collectionsDao().find("c1")!!.isOffline)
        assertTrue(recorder.completed.isEmpty())

        // Without a context the job only closes.
        TWXDownloadOfflineJob(null).start("d2", project, arrayOf(collection)) { closed++ }
        assertEquals(2, closed)
        assertTrue(recorder.completed.isEmpty())
    }

    @Test
    fun projectResourcesAreUnpackedIntoTheirFoldersOnceUntilTheyChange() {
        // Three resource folders on the server map to the app's fonts, background images and
        // templates paths.
        val resources = File(folder.root, "p1/resources")
        File(resources, "custom-fonts").mkdirs()
        File(resources, "custom-fonts/title.ttf").writeBytes(ByteArray(40_000) { 1 })
        File(resources, "images").mkdirs()
        File(resources, "images/bg.png").writeBytes(ByteArray(10) { 2 })
        File(resources, "content-templates").mkdirs()
        File(resources, "content-templates/page.html").writeText("<p/>")

        val listener = Listener()
        TWXDownloadProjectResourceJob(context, listener).run("p1")
        assertNull(listener.error)
        assertTrue(File(TWXFileKit.fontsPath(context), "title.ttf").length() == 40_000L)
        assertTrue(File(TWXFileKit.backgroundImagesPath(context), "bg.png").isFile)
        assertEquals("<p/>", File(TWXFileKit.templatesPath(context), "page.html").readText())
        assertEquals(listener.progress.sorted(), listener.progress)
        assertTrue(listener.progress.any { it in 75..99 } && listener.progress.last() == 100)
        // The installed_fonts query value is empty on this first run, before any fonts were
        // installed.
        assertEquals("", server.requests().last().query.split("&").first { it.startsWith("installed_fonts=") }.substringAfter("="))

        val unchanged = Listener()
        // A second run gets 304 from the server and reports nothing changed instead of unpacking
        // again.
        TWXDownloadProjectResourceJob(context, unchanged).run("p1")
        assertTrue(unchanged.nothingChanged)
        assertEquals(304, server.requests().last().status)

        val unknown = Listener()
        TWXDownloadProjectResourceJob(context, unknown).run("nope")
        assertEquals(404, unknown.error)
        // Offline, the job reports 404 just as for an unknown project.
        setOnline(false)
        val offline = Listener()
        TWXDownloadProjectResourceJob(context, offline).run("p1")
        assertEquals(404, offline.error)
    }

    @Test
    fun theSearchDatabaseIsFetchedIntoPlaceAndSearchable() {
        val source = File(folder.root, "p1/search.sqlite")
        SQLiteDatabase.openOrCreateDatabase(source, null).use {
            // An FTS4 table keyed by ContentItemUUID, so a prefix search for hea finds a1.
            it.execSQL("CREATE VIRTUAL TABLE search_index USING fts4(ContentItemUUID, body)")
            it.execSQL("INSERT INTO search_index VALUES ('a1', 'heart surgery')")
        }
        val listener = Listener()
        TWXSearchDBDownloadJob(context, listener).run("p1")
        assertEquals(100, listener.progress.last())
        // The fetched file is a byte-for-byte copy placed at the project's search database path.
        assertArrayEquals(source.readBytes(), TWXDatabaseHelper.getSearchDBPath(context, "p1").readBytes())
        assertEquals(listOf("a1"), TWXDatabaseHelper.search(context, "hea", project).toList())

        val unchanged = Listener()
        TWXSearchDBDownloadJob(context, unchanged).run("p1")
        assertTrue(unchanged.nothingChanged)
        val unknown = Listener()
        TWXSearchDBDownloadJob(context, unknown).run("nope")
        assertEquals(404, unknown.error)

        // A download cut off halfway keeps the database there was.
        TWXReaderSettings.serverUrl = halfServer()
        val cut = Listener()
        // The half server sends 1000 of 2000 promised bytes; the job reports 404 and the earlier
        // database still answers searches.
        TWXSearchDBDownloadJob(context, cut).run("p1")
        assertEquals(404, cut.error)
        assertEquals(listOf("a1"), TWXDatabaseHelper.search(context, "hea", project).toList())
    }
}
