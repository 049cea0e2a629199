package com.allalin.pdflibrary

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toolbar
import com.allalin.articlelibrary.data.room.project
import com.allalin.articlelibrary.ui.detail.article.pdf.TWXPdfHandler
import com.allalin.pdflibrary.handler.TWXPdfPagesHandler
import com.allalin.pdflibrary.models.TWXPdfContainer
import com.allalin.pdflibrary.models.TWXPdfReaderOptions
import com.foxit.sdk.PDFException
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import contentserver.ContentServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.security.MessageDigest
import java.time.Duration
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

private val PAD = "28BF4E5E4E758A4164004E56FFFA01082E2E00B6D0683E802F0CA9FE6453697A".chunked(2).map { it.toInt(16).toByte() }.toByteArray()

private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }
private fun md5(vararg parts: ByteArray) = MessageDigest.getInstance("MD5").run { parts.forEach { update(it) }; digest() }
private fun rc4(key: ByteArray, data: ByteArray) =
    Cipher.getInstance("ARCFOUR").run { init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "ARCFOUR")); doFinal(data) }
private fun pad(password: String) = (password.toByteArray() + PAD).copyOf(32)

// A PDF with one page per box (with xref), protected by the standard handler, revision 2, when a user password is given.
fun pdf(vararg boxes: Pair<Int, Int>, user: String? = null, owner: String = "owner"): ByteArray {
    val objects = mutableListOf("<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[${boxes.indices.joinToString(" ") { "${it + 3} 0 R" }}]/Count ${boxes.size}>>")
    boxes.forEach { (w, h) -> objects += "<</Type/Page/Parent 2 0 R/MediaBox[0 0 $w $h]>>" }
    var trailer = "/Root 1 0 R"
    if (user != null) {
        val id = md5("id".toByteArray())
        val o = rc4(md5(pad(owner)).copyOf(5), pad(user))
        val u = rc4(md5(pad(user), o, byteArrayOf(-4, -1, -1, -1), id).copyOf(5), PAD)
        objects += "<</Filter/Standard/V 1/R 2/O<${hex(o)}>/U<${hex(u)}>/P -4>>"
        trailer += "/Encrypt ${objects.size} 0 R/ID[<${hex(id)}><${hex(id)}>]"
    }
    val out = StringBuilder("%PDF-1.4\n")
    val offsets = objects.mapIndexed { i, body -> out.length.also { out.append("${i + 1} 0 obj\n$body\nendobj\n") } }
    val xref = out.length
    out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
    out.append("trailer\n<</Size ${objects.size + 1}$trailer>>\nstartxref\n$xref\n%%EOF\n")
    return out.toString().toByteArray(Charsets.ISO_8859_1)
}

@RunWith(RobolectricTestRunner::class)
class TWXPdfLibraryTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val context: Context = RuntimeEnvironment.getApplication()
    private val password = hex(MessageDigest.getInstance("SHA-1").digest("P1SALT".toByteArray()))

    private val stored: TWXPdfPagesHandler.Companion = TWXPdfPagesHandler::class.java.getField("Companion").get(null) as TWXPdfPagesHandler.Companion

    private fun settle(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(10)
        }
        fail("nothing arrived")
    }

    private fun file(name: String, bytes: ByteArray) = File(folder.root, name).apply { writeBytes(bytes) }

    private fun open(path: String, page: Int = 0, password: String = "", savePosition: Boolean = false) =
        Robolectric.buildActivity(TWXPdfViewActivity::class.java, Intent()
            .putExtra(TWXPdfViewActivity.EXTRA_PDF_OPTIONS, TWXPdfReaderOptions(context, path, "Title", password).apply {
                this.page = page; toolbarColor = Color.BLUE; toolbarTextColor = Color.YELLOW; backgroundColor = Color.WHITE; focusBackground = Color.BLACK
            })
            .putExtra("savePdfReadPosition", savePosition)).setup()

    private fun pages(activity: TWXPdfViewActivity) = activity.findViewById<FrameLayout>(R.id.pdf_pages)!!.getChildAt(0)

    // The first page view on screen once its rendered bitmap has arrived.
    private fun shownPage(activity: TWXPdfViewActivity): ImageView {
        val list = pages(activity) as ListView
        settle { (list.getChildAt(0) as ImageView?)?.drawable is BitmapDrawable }
        return list.getChildAt(0) as ImageView
    }

    @Test
    fun theReaderOpensAtTheAskedPageWithTheToolbarOfTheOptions() {
        val path = file("doc.pdf", pdf(200 to 300, 300 to 300, 400 to 100, 200 to 300, 200 to 300)).path
        val activity = open(path, page = 2).get()
        val view = shownPage(activity)
        assertEquals(2, (pages(activity) as ListView).firstVisiblePosition)
        val bitmap = (view.drawable as BitmapDrawable).bitmap
        assertEquals(view.layoutParams.width, bitmap.width)
        assertEquals(view.layoutParams.width / 4, bitmap.height)
        val title = activity.findViewById<TextView>(R.id.pdf_title)!!
        assertEquals("Title", title.text.toString())
        assertEquals(Color.YELLOW, title.currentTextColor)
        assertEquals(Color.BLUE, (activity.findViewById<Toolbar>(R.id.pdf_toolbar)!!.background as ColorDrawable).color)

        // The options travel as a parcel, with the handler's project.
        val parcel = Parcel.obtain()
        parcel.writeParcelable(TWXPdfReaderOptions(activity, path, "T", "pw").apply { this.page = 3; handler = TWXPdfHandler(project("p1"), null, null) }, 0)
        parcel.setDataPosition(0)
        val back = parcel.readParcelable(javaClass.classLoader, TWXPdfReaderOptions::class.java)!!
        assertEquals(listOf(path, "pw", 3, "p1"), listOf(back.path, back.password, back.page, (back.handler as TWXPdfHandler).project.id))
    }

    @Test
    fun aProtectedPdfOpensWithItsPasswordOnly() {
        val path = file("locked.pdf", pdf(200 to 300, user = password)).path
        // Opened without a password it fails, which is what makes the navigator derive one.
        assertThrows(PDFException::class.java) { TWXPdfContainer(path) }
        assertEquals(1, TWXPdfContainer(file("open.pdf", pdf(10 to 10)).path).doc.passwordType)
        assertEquals(2, TWXPdfContainer(path, password).doc.passwordType)
        assertEquals(3, TWXPdfContainer(path, "owner").doc.passwordType)

        assertNotNull((shownPage(open(path, password = password).get()).drawable as BitmapDrawable).bitmap)
        val refused = pages(open(path, password = "wrong").get()) as TextView
        assertEquals(context.getString(R.string.pdf_error), refused.text.toString())
    }

    @Test
    fun theLastPageReadIsKeptPerFileWhenAsked() {
        val path = file("doc.pdf", pdf(200 to 300, 200 to 300, 200 to 300, 200 to 300)).path
        val reader = open(path, savePosition = true)
        val list = pages(reader.get()) as ListView
        list.setSelection(2)
        settle { list.firstVisiblePosition == 2 }
        reader.pause().stop().destroy()
        assertEquals(2, stored.getPageNumber(path, context))

        assertEquals(2, (pages(open(path, savePosition = true).get()) as ListView).firstVisiblePosition)
        // An asked page wins over the stored one; without the option nothing is read or kept.
        assertEquals(1, (pages(open(path, page = 1, savePosition = true).get()) as ListView).firstVisiblePosition)
        val unsaved = open(path)
        assertEquals(0, (pages(unsaved.get()) as ListView).firstVisiblePosition)
        unsaved.pause().stop().destroy()
        assertEquals(2, stored.getPageNumber(path, context))
        assertEquals(-1, stored.getPageNumber(path + "x", context))
    }

    private fun load(url: String, width: Int, height: Int, centerCrop: Boolean = false): Pair<ImageView, Exception?> {
        val view = ImageView(context)
        var done = false
        var error: Exception? = null
        val request = Picasso.get().load(Uri.parse(url)).resize(width, height)
        if (centerCrop) request.centerCrop()
        request.into(view, object : Callback {
            override fun onSuccess() { done = true }
            override fun onError(e: Exception) { error = e; done = true }
        })
        settle { done }
        return view to error
    }

    private fun size(view: ImageView) = (view.drawable as BitmapDrawable).bitmap.let { it.width to it.height }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thumbnailsAndTilesComeThroughPicassoFromFilesAndTheContentServer() {
        TWXPdfViewActivity.setUpPicasso(context)
        val path = file("doc.pdf", pdf(200 to 300, 400 to 100)).path
        // Thumbnail: the page scaled so that it covers the square.
        assertEquals(100 to 150, size(load("$path?page=0", 100, 100, centerCrop = true).first))
        // Tiles of a 200x250 page in 100x100 cells: the last row keeps what is left.
        val tile = "$path?page=0&splitwidth=100&splitheight=100&x=1&verticalTimes=3&parentWidth=200&parentHeight=250"
        assertEquals(100 to 100, size(load("$tile&y=1", 100, 100).first))
        assertEquals(100 to 50, size(load("$tile&y=2", 100, 100).first))
        // Images are cut into a grid when the handler is asked to take them.
        val png = File(folder.root, "grid.png").apply {
            outputStream().use { Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        assertEquals(60 to 20, size(load("$png?handle_by_twixl=true&x=1&y=2&horizontalTimes=2&verticalTimes=3", 0, 0).first))

        file("p1/items/remote.pdf".also { File(folder.root, "p1/items").mkdirs() }, pdf(300 to 300, 400 to 100))
        val server = ContentServer(folder.root).start(0)
        try {
            assertEquals(80 to 20, size(load("${server.baseUrl()}files/p1/remote.pdf?page=1", 80, 20).first))
            assertTrue(server.requests().any { it.path == "/files/p1/remote.pdf" })
        } finally {
            server.stop()
        }
        val (missing, error) = load("${folder.root}/none.pdf?page=0", 50, 50)
        assertNotNull(error)
        assertNull(missing.drawable)
    }
}
