/*
 * Drives TWXNavigator's static entry points against the sample project and checks the intents they
 * start: a share chooser, a project screen, a mail sheet, a dial action and a browser chooser.
 * Each test first calls openSample to get a browse activity, whose project, collection and items
 * are passed into the navigator calls. It then reads what was started back from Robolectric's
 * shadow of that activity, directly or through the chosen helper. The sharing test also feeds the
 * chooser's callback receiver and polls the analytics table with settle rather than reading it
 * once.
 */
package com.allalin.articlelibrary.ui

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.allalin.articlelibrary.data.download.jobs.TWXDownloadArticleJob
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper
import com.allalin.articlelibrary.ui.activities.TWXProjectActivity
import com.medcmc.medcmc.settle
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TWXNavigatorTest : SampleServer() {
    @Test
    fun sharingSendsTheCoverWithTheTextAndReportsThePickedApp() {
        val browse = openSample()
        val item = browse.items.first { it.id == "b-pdf" }
        // With sendFullPdf left unset, the expected share is an image. Its stream is a PNG under
        // the provider's pictures path, named after the share text with the space escaped as %20.
        TWXNavigator.navigateToShare(browse.project!!, browse.collection!!, item, browse, "/any/path.pdf")
        val share = chosen(browse)
        assertEquals("image/*", share.type)
        assertEquals("Sample PDF", share.getStringExtra(Intent.EXTRA_SUBJECT))
        // The text is "Read ", the title, then the test server's base URL followed by
        // files/medcmc/ and the item id, so it follows whatever address the server got.
        assertEquals("Read Sample PDF ${server.baseUrl()}files/medcmc/b-pdf", share.getStringExtra(Intent.EXTRA_TEXT))
        val stream = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content://com.medcmc.medcmc.provider/pictures/Read%20Sample%20PDF.png", stream.toString())

        // Delivers the intent the chooser's callback gets once an app is picked. The package named
        // in EXTRA_CHOSEN_COMPONENT is expected inside the JSON of a social-share analytics
        // record.
        ApplicationSelectorReceiver().onReceive(context, Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("mail.app", "Send")))
        val analytics = TWXDatabaseHelper.getDatabase(context)!!.analyticsDataDao()
        assertTrue(settle { analytics.getAnalyticsDataByEvent("social-share").any { it.json!!.contains("mail.app") } })
    }

    @Test
    fun aProjectThatSendsFullPdfsSharesTheFile() {
        val browse = openSample()
        val item = browse.items.first { it.id == "b-pdf" }
        // run() is called directly, so the download has finished before the share, and
        // item.localPath points at the file. sendFullPdf is set afterwards on the in-memory
        // project only.
        TWXDownloadArticleJob(context, item.id, browse.project!!, browse.collection!!, item, false).run()
        browse.project!!.sendFullPdf = true
        TWXNavigator.navigateToShare(browse.project!!, browse.collection!!, item, browse, item.localPath(context))
        val share = chosen(browse)
        assertEquals("application/pdf", share.type)
        // The file is expected under the provider's shared_pdfs path, named by item id plus .pdf.
        assertEquals("content://com.medcmc.medcmc.provider/shared_pdfs/b-pdf.pdf", share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java).toString())
        // Without the read grant on that content URI, the receiving app could not open the stream.
        assertTrue(share.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun aProjectOpensWithTheShowUnpublishedValueOfTheLastUrlIfAny() {
        val browse = openSample()
        // Three cases: no URL, an empty show_unpublished value, and true. Only the last adds the
        // extra, and its value is expected capitalised as "True".
        for ((url, shown) in listOf(null to null, "app://open?show_unpublished=" to null, "app://open?show_unpublished=true" to "True")) {
            // Each pass starts exactly one activity, so nextStartedActivity takes the one from
            // this pass.
            TWXNavigator.navigateToProject("medcmc", url, false, browse, browse.launcher)
            val intent = shadowOf(browse).nextStartedActivity
            assertEquals(TWXProjectActivity::class.java.name, intent.component!!.className)
            assertEquals(shown, intent.getStringExtra("showUnpublishedArticles"))
        }
    }

    @Test
    fun mailLinksOpenAMailSheetOrAnAlertWithoutAMailApp() {
        val browse = openSample()
        // The address before the query becomes the single EXTRA_EMAIL entry; the cc and subject
        // query parameters become their own extras.
        TWXNavigator.navigateToEmailSheet(Uri.parse("mailto:a@b.example?cc=c@d.example&subject=Hi&body=Text"), browse)
        val mail = chosen(browse)
        assertArrayEquals(arrayOf("a@b.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertArrayEquals(arrayOf("c@d.example"), mail.getStringArrayExtra(Intent.EXTRA_CC))
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT))

        // A URI that is not mailto starts nothing.
        TWXNavigator.navigateToEmailSheet(Uri.parse("https://x.example"), browse)
        assertNull(shadowOf(browse).nextStartedActivity)
        // checkActivities(true) makes Robolectric refuse intents no installed app resolves. The
        // next mailto therefore finds no mail app, and the navigator shows a dialog instead.
        shadowOf(browse.application).checkActivities(true)
        TWXNavigator.navigateToEmailSheet(Uri.parse("mailto:a@b.example"), browse)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun callsDialWithTelephonyAndBrowserLinksOpenAChooser() {
        val browse = openSample()
        // Robolectric reports no telephony feature by default, so the first call only shows a
        // toast. Once the feature is set, the callto: scheme is rewritten to tel: for ACTION_DIAL.
        TWXNavigator.navigateToCall(browse, "callto:123")
        assertEquals("Telephony is not enabled on this device", ShadowToast.getTextOfLatestToast())
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        TWXNavigator.navigateToCall(browse, "callto:123")
        val dial = shadowOf(browse).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:123", dial.dataString)

        // The link is wrapped in a chooser titled "Go to " plus the URL, with the ACTION_VIEW
        // intent as its EXTRA_INTENT.
        TWXNavigator.navigateToBrowser("https://www.example.com/", browse)
        val chooser = shadowOf(browse).nextStartedActivity
        assertEquals("Go to https://www.example.com/", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        assertEquals(Intent.ACTION_VIEW, chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)
    }
}
