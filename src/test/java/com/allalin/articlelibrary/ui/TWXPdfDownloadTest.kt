/*
 * Checks the PDF download paths that end in TWXPdfViewActivity: the external progress screen
 * reached through TWXNavigator, and TWXDownloadPdfTask used directly. The readerPath helper waits
 * for the next activity, requires it to be the reader, and pulls the file path out of the
 * TWXPdfReaderOptions it was started with. Failure cases expect no reader within a second or so: a
 * URL the server lacks, and a progress screen destroyed before its download ends. The last test
 * checks TWXUtil's network test and its orientation lock, which needs DisplayActivity so that the
 * activity has a display whose rotation can be set.
 */
package com.allalin.articlelibrary.ui

import android.content.Context
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.Surface
import com.allalin.articlelibrary.ui.activities.pdf.TWXExternalPDFDownloadProgressActivity
import com.allalin.articlelibrary.ui.detail.article.util.TWXUtil
import com.allalin.articlelibrary.ui.detail.tasks.TWXDownloadPdfTask
import com.allalin.pdflibrary.TWXPdfViewActivity
import com.allalin.pdflibrary.models.TWXPdfReaderOptions
import com.medcmc.medcmc.next
import com.medcmc.medcmc.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.io.File

// Robolectric leaves an activity's own context without its display, which a device's activity has.
class DisplayActivity : android.app.Activity() {
    /**
     * The deprecated defaultDisplay reaches a display whose rotation the shadow can change, which
     * disableScreenOrientation then reads through activity.display.
     */
    @Suppress("DEPRECATION")
    override fun getDisplay(): android.view.Display = windowManager.defaultDisplay
}

@RunWith(RobolectricTestRunner::class)
class TWXPdfDownloadTest : SampleServer() {
    /**
     * Waits up to 10 s for the next started activity; a missing one fails the !! and a non-reader
     * fails the assert.
     */
    private fun readerPath(activity: android.app.Activity): String {
        val reader = next(activity, 10000)!!
        assertTrue(reader is TWXPdfViewActivity)
        return reader.intent.getParcelableExtra("com.allalin.EXTRA_PDF_OPTIONS", TWXPdfReaderOptions::class.java)!!.path!!
    }

    @Test
    fun anExternalPdfIsDownloadedWithProgressThenOpened() {
        val browse = openSample()
        // An external URL opens the external progress screen. Although the URL ends in b-pdf, the
        // file is expected at cacheDir/test.pdf.
        TWXNavigator.navigateToExternalPdfController(browse.project, "${server.baseUrl()}files/medcmc/b-pdf", null, null, browse)
        val progress = next(browse) as TWXExternalPDFDownloadProgressActivity
        val path = readerPath(progress)
        assertEquals(context.cacheDir.path + "/test.pdf", path)
        // %PDF is the header every PDF file begins with, so a text or error body would fail here.
        assertTrue(File(path).readText().startsWith("%PDF"))
        // The progress bar must read 100 once the reader has opened.
        assertEquals(100, progress.findViewById<android.widget.ProgressBar>(com.allalin.articlelibrary.R.id.progress_bar)!!.progress)

        TWXNavigator.navigateToExternalPdfController(browse.project, "file://$path", null, null, browse)
        assertEquals(path, readerPath(next(browse)!!))
    }

    @Test
    fun thePdfTaskDownloadsIntoItsOwnFolderAndOpensTheFile() {
        val browse = openSample()
        val url = "${server.baseUrl()}files/medcmc/b-pdf"
        val task = TWXDownloadPdfTask(browse, browse.launcher, browse.project!!, browse.collection!!, browse.items[1], url, 0)
        // Constructing the task already registers its URL as running. By the time navigateToPdf
        // returns, the URL is no longer listed.
        assertTrue(TWXDownloadPdfTask.tasksRunning(url))
        task.call()
        task.navigateToPdf()
        assertFalse(TWXDownloadPdfTask.tasksRunning(url))
        val path = readerPath(browse)
        // This task saves under cacheDir, in a path ending with the URL's last segment b-pdf, not
        // the external flow's test.pdf.
        assertTrue(path.startsWith(context.cacheDir.path) && path.endsWith("/b-pdf"))
        assertTrue(File(path).readText().startsWith("%PDF"))
    }

    @Test
    fun aPdfNotOnTheServerOrLeftWhileLoadingIsNotOpened() {
        val browse = openSample()
        val missing = "${server.baseUrl()}files/medcmc/missing.pdf"
        // For a URL the server has no file for, the progress screen finishes by itself, opens
        // nothing within 1 s, and shows the library's pdf_error toast.
        TWXNavigator.navigateToExternalPdfController(browse.project, missing, null, null, browse)
        val failed = next(browse) as TWXExternalPDFDownloadProgressActivity
        assertTrue(settle { failed.isFinishing })
        assertNull(next(failed, 1000))
        assertEquals(context.getString(com.allalin.pdflibrary.R.string.pdf_error), ShadowToast.getTextOfLatestToast())

        // The task given the same missing URL opens nothing either.
        val task = TWXDownloadPdfTask(browse, browse.launcher, browse.project!!, browse.collection!!, browse.items[1], missing, 0)
        task.call()
        task.navigateToPdf()
        assertNull(next(browse, 1000))

        TWXNavigator.navigateToExternalPdfController(browse.project, "${server.baseUrl()}files/medcmc/b-pdf", null, null, browse)
        // The progress screen is taken through its whole lifecycle to destroy at once. A download
        // that finishes afterwards must not open a reader within 1.5 s.
        val left = Robolectric.buildActivity(TWXExternalPDFDownloadProgressActivity::class.java, shadowOf(browse).nextStartedActivity)
            .create().start().resume().pause().stop().destroy()
        assertNull(next(left.get(), 1500))
    }

    @Test
    fun networkCheckAndOrientationLock() {
        // Wi-Fi alone counts as a connection and Bluetooth alone does not.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, wifi)
        assertTrue(TWXUtil.hasNetworkConnection(context))
        val bluetooth = ShadowNetworkCapabilities.newInstance()
        shadowOf(bluetooth).addTransportType(NetworkCapabilities.TRANSPORT_BLUETOOTH)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, bluetooth)
        assertFalse(TWXUtil.hasNetworkConnection(context))

        val activity = Robolectric.buildActivity(DisplayActivity::class.java).setup().get()
        // The true flag gives portrait at the default rotation. Without the flag, a 90 degree
        // rotation gives landscape, and enableScreenOrientation returns to unspecified.
        TWXUtil.disableScreenOrientation(activity, true)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        shadowOf(activity.display).setRotation(Surface.ROTATION_90)
        TWXUtil.disableScreenOrientation(activity)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        TWXUtil.enableScreenOrientation(activity)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.requestedOrientation)
    }
}
