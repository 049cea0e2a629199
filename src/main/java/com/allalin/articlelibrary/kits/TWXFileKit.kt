package com.allalin.articlelibrary.kits

import android.content.Context
import java.io.File

// The app's folders (every path ends in "/") and file helpers.
object TWXFileKit {
    fun databasePath(context: Context): String = context.filesDir.path + "/databases/"

    fun contentPath(context: Context): String = context.filesDir.path + "/content/"

    fun fontsPath(context: Context): String = context.filesDir.path + "/fonts/"

    fun createDirectory(path: String) {
        File(path).mkdirs()
    }

    // Bytes of a file, or of every file below a folder.
    fun sizeOf(file: File): Long = file.walkBottomUp().filter { it.isFile }.sumOf { it.length() }
}
