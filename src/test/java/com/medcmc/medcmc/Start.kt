package com.medcmc.medcmc

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper
import com.allalin.articlelibrary.data.userSettings.TWXReaderSettings
import com.allalin.articlelibrary.ui.activities.TWXProjectActivity
import contentserver.ContentServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

// Runs the main looper while background work goes on, until the condition holds (false after the timeout).
fun settle(timeoutMs: Long = 5000, condition: () -> Boolean = { false }): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return true
        Thread.sleep(20)
    }
    return false
}

// The intent an activity starts next (waiting for it); null when it starts none.
fun started(activity: Activity, timeoutMs: Long = 5000): Intent? {
    var started: Intent? = null
    settle(timeoutMs) { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
    return started ?: shadowOf(activity).nextStartedActivity
}

// The screen an activity starts next (waiting for it), created and shown; null when it starts none.
fun next(activity: Activity, timeoutMs: Long = 5000): Activity? =
    started(activity, timeoutMs)?.let { Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it).setup().get() }

// Hands a finished screen's result back to the screen that started it.
fun returnResult(parent: Activity, child: Activity) =
    shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)

// Follows the app from its launcher: each screen it starts is opened, a finished one returns its
// result; ends at a screen of the class asked for, or at one that starts nothing more.
fun follow(first: Activity, last: Class<*>? = null): Activity {
    val stack = ArrayDeque(listOf(first))
    while (true) {
        val top = stack.last()
        if (last != null && last.isInstance(top)) return top
        var child: Activity? = null
        settle(10000) { next(top, 0)?.also { child = it } != null || top.isFinishing }
        if (child != null) {
            stack.add(child!!)
        } else if (top.isFinishing && stack.size > 1) {
            stack.removeLast()
            returnResult(stack.last(), top)
        } else {
            return top
        }
    }
}

fun tree(view: View, indent: String = ""): String {
    val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
    val lines = StringBuilder("$indent${view.javaClass.simpleName}$text\n")
    if (view is ViewGroup) for (i in 0 until view.childCount) lines.append(tree(view.getChildAt(i), "$indent  "))
    return lines.toString()
}

fun savePng(activity: Activity, file: File) {
    val root = activity.window.decorView
    val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    file.parentFile.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

/**
 * The README's start: the content server stand-in on the sample content, the launcher under
 * Robolectric, the screens it opens followed; prints the last screen's view tree and saves it as
 * target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        val server = ContentServer(File(System.getProperty("twx.content", "sample/content"))).start(0)
        try {
            TWXReaderSettings.serverUrl = server.baseUrl()
            TWXReaderSettings.projectId = System.getProperty("twx.project.id", "medcmc")
            val screen = follow(Robolectric.buildActivity(TWXProjectActivity::class.java).setup().get())
            println("Screen: ${screen.javaClass.simpleName} \"${screen.title}\"")
            print(tree(screen.window.decorView))
            savePng(screen, File("target/start.png"))
        } finally {
            server.stop()
            TWXDatabaseHelper.closeDatabase()
        }
    }
}
