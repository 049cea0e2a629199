/*
 * Robolectric tests for the PDF reader: the view activity's toolbar and error view, parcelling of
 * TWXPdfReaderOptions, opening password-protected files through TWXPdfContainer, and the page kept
 * per file by TWXPdfPagesHandler's companion. pdf() builds tiny PDFs in memory, each page only a
 * MediaBox, so no fixture files are needed; given a user password, it adds standard RC4 security
 * using the MD5 and RC4 helpers above it. Each test writes its files into a fresh temporary
 * folder.
 */
package com.allalin.pdflibrary

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Parcel
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toolbar
import com.allalin.articlelibrary.data.room.project
import com.allalin.articlelibrary.ui.detail.article.pdf.TWXPdfHandler
import com.allalin.pdflibrary.handler.TWXPdfPagesHandler
import com.allalin.pdflibrary.models.TWXPdfContainer
import com.allalin.pdflibrary.models.TWXPdfReaderOptions
import com.foxit.sdk.PDFException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * 32 bytes, appended by pad() to a password and encrypted on its own as the U value.
 */
private val PAD = "28BF4E5E4E758A4164004E56FFFA01082E2E00B6D0683E802F0CA9FE6453697A".chunked(2).map { it.toInt(16).toByte() }.toByteArray()

/**
 * Two lowercase hex digits per byte; Formatter prints a negative Byte as its unsigned value, so -4
 * becomes fc.
 */
private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }
/**
 * Feeding the parts one after another gives the digest of their concatenation.
 */
private fun md5(vararg parts: ByteArray) = MessageDigest.getInstance("MD5").run { parts.forEach { update(it) }; digest() }
/**
 * RC4 is its own inverse, so ENCRYPT_MODE serves both directions.
 */
private fun rc4(key: ByteArray, data: ByteArray) =
    Cipher.getInstance("ARCFOUR").run { init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "ARCFOUR")); doFinal(data) }
/**
 * "owner" (5 bytes) becomes those bytes plus the first 27 of PAD; a password of 32 bytes or more
 * keeps only its first 32.
 */
private fun pad(password: String) = (password.toByteArray() + PAD).copyOf(32)

// A PDF with one page per box (with xref), protected by the standard handler, revision 2, when a user password is given.
fun pdf(vararg boxes: Pair<Int, Int>, user: String? = null, owner: String = "owner"): ByteArray {
    // Objects are numbered by list position from 1: catalog 1, page tree 2, pages from 3, so two
    // boxes give Kids[3 0 R 4 0 R] and Count 2.
    val objects = mutableListOf("<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[${boxes.indices.joinToString(" ") { "${it + 3} 0 R" }}]/Count ${boxes.size}>>")
    boxes.forEach { (w, h) -> objects += "<</Type/Page/Parent 2 0 R/MediaBox[0 0 $w $h]>>" }
    var trailer = "/Root 1 0 R"
    if (user != null) {
        // A fixed ID keeps the output the same on every run; the key is built from the first ID in
        // the trailer, so both must match.
        val id = md5("id".toByteArray())
        // O is the padded user password encrypted under the first 5 bytes of MD5 of the padded
        // owner password, a 40-bit key.
        val o = rc4(md5(pad(owner)).copyOf(5), pad(user))
        // The file key is MD5 of padded user password, O, P as 4 little-endian bytes (-4 is fc ff
        // ff ff, matching /P -4) and the ID, cut to 5 bytes; U is PAD encrypted with it.
        val u = rc4(md5(pad(user), o, byteArrayOf(-4, -1, -1, -1), id).copyOf(5), PAD)
        objects += "<</Filter/Standard/V 1/R 2/O<${hex(o)}>/U<${hex(u)}>/P -4>>"
        // objects.size is the number of the dictionary just added, since it went last.
        trailer += "/Encrypt ${objects.size} 0 R/ID[<${hex(id)}><${hex(id)}>]"
    }
    val out = StringBuilder("%PDF-1.4\n")
    // Each offset is taken before its object is appended; string length equals byte count because
    // only ASCII goes in and ISO-8859-1 writes one byte per char.
    val offsets = objects.mapIndexed { i, body -> out.length.also { out.append("${i + 1} 0 obj\n$body\nendobj\n") } }
    val xref = out.length
    // Entry 0 is the head of the free list; each entry, with its space before the newline, is
    // exactly 20 bytes, as xref parsing requires.
    out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
    // Size counts object 0 as well, and startxref holds the offset of the "xref" keyword.
    out.append("trailer\n<</Size ${objects.size + 1}$trailer>>\nstartxref\n$xref\n%%EOF\n")
    return out.toString().toByteArray(Charsets.ISO_8859_1)
}

@RunWith(RobolectricTestRunner::class)
class TWXPdfLibraryTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Lowercase hex of a SHA-1 digest, 40 characters, used as the locked file's user password.
     */
    private val password = hex(MessageDigest.getInstance("SHA-1").digest("P1SALT".toByteArray()))

    /**
     * Kotlin exposes a companion object as a public static field named Companion, so reflection
     * reaches it.
     */
    private val stored: TWXPdfPagesHandler.Companion = TWXPdfPagesHandler::class.java.getField("Companion").get(null) as TWXPdfPagesHandler.Companion

    private fun file(name: String, bytes: ByteArray) = File(folder.root, name).apply { writeBytes(bytes) }

    // The SDK's licence check refuses every key, so the reader shows the toolbar of its options and the
    // error where the pages would be, and the Picasso handler that draws pages is never built.
    @Test
    fun theReaderShowsTheToolbarOfItsOptionsAndStopsAtTheSdkLicence() {
        val path = file("doc.pdf", pdf(200 to 300, 300 to 300)).path
        val activity = Robolectric.buildActivity(TWXPdfViewActivity::class.java, Intent()
            .putExtra(TWXPdfViewActivity.EXTRA_PDF_OPTIONS, TWXPdfReaderOptions(context, path, "Title", "").apply {
                page = 1; toolbarColor = Color.BLUE; toolbarTextColor = Color.YELLOW
            })
            .putExtra("savePdfReadPosition", true)).setup().get()
        val title = activity.findViewById<TextView>(R.id.pdf_title)!!
        assertEquals("Title", title.text.toString())
        assertEquals(Color.YELLOW, title.currentTextColor)
        assertEquals(Color.BLUE, (activity.findViewById<Toolbar>(R.id.pdf_toolbar)!!.background as ColorDrawable).color)
        val refused = activity.findViewById<FrameLayout>(R.id.pdf_pages)!!.getChildAt(0) as TextView
        assertEquals(context.getString(R.string.pdf_error), refused.text.toString())
        // Both calls throw, so the first failure leaves nothing behind that would let the second
        // succeed.
        repeat(2) { assertThrows(RuntimeException::class.java) { TWXPdfViewActivity.setUpPicasso(context) } }

        // The options travel as a parcel, with the handler's project.
        val parcel = Parcel.obtain()
        parcel.writeParcelable(TWXPdfReaderOptions(activity, path, "T", "pw").apply { this.page = 3; handler = TWXPdfHandler(project("p1"), null, null) }, 0)
        // Rewinds so reading starts at the written options.
        parcel.setDataPosition(0)
        val back = parcel.readParcelable(javaClass.classLoader, TWXPdfReaderOptions::class.java)!!
        assertEquals(listOf(path, "pw", 3, "p1"), listOf(back.path, back.password, back.page, (back.handler as TWXPdfHandler).project.id))
    }

    @Test
    fun aProtectedPdfOpensWithItsPasswordOnly() {
        val path = file("locked.pdf", pdf(200 to 300, user = password)).path
        // Opened without a password it fails, which is what makes the navigator derive one.
        assertThrows(PDFException::class.java) { TWXPdfContainer(path) }
        // passwordType is expected to be 1 for an unprotected file, 2 when opened with the user
        // password and 3 with the owner password, which is pdf()'s default "owner".
        assertEquals(1, TWXPdfContainer(file("open.pdf", pdf(10 to 10)).path).doc.passwordType)
        assertEquals(2, TWXPdfContainer(path, password).doc.passwordType)
        assertEquals(3, TWXPdfContainer(path, "owner").doc.passwordType)
        assertThrows(PDFException::class.java) { TWXPdfContainer(path, "wrong") }
    }

    @Test
    fun theLastPageReadIsKeptPerFile() {
        val path = file("doc.pdf", pdf(200 to 300)).path
        // -1 means nothing stored; storing 2 for one path leaves a path one letter longer at -1,
        // so entries are kept by exact path.
        assertEquals(-1, stored.getPageNumber(path, context))
        stored.includePageStatus(path, 2, context)
        assertEquals(2, stored.getPageNumber(path, context))
        assertEquals(-1, stored.getPageNumber(path + "x", context))
    }
}
