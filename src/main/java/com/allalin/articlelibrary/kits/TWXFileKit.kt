package com.allalin.articlelibrary.kits

import android.content.Context
import java.io.File

// The app's folders (every path ends in "/") and file helpers.
object TWXFileKit {
    fun databasePath(context: Context): String = context.filesDir.path + "/databases/"

    fun contentPath(context: Context): String = context.filesDir.path + "/content/"

    fun fontsPath(context: Context): String = context.filesDir.path + "/fonts/"

    fun templatesPath(context: Context): String = context.filesDir.path + "/templates/"

    fun backgroundImagesPath(context: Context): String = context.filesDir.path + "/backgrounds/"

    // A folder named name in the app's cache.
    fun cachesPath(name: String, context: Context): String = context.cacheDir.path + "/" + name

    // The app's cache folder, without a trailing "/".
    fun cachePath(context: Context): String = context.cacheDir.path

    fun createDirectory(path: String) {
        File(path).mkdirs()
    }

    fun isDirectory(path: String): Boolean = File(path).isDirectory

    fun deleteRecursive(path: String) = deleteRecursive(File(path))

    fun deleteRecursive(file: File) {
        file.deleteRecursively()
    }

    // Moves a file or folder, replacing what is at the destination.
    fun moveItemFromPath(from: String, to: String) {
        val target = File(to)
        target.deleteRecursively()
        target.parentFile?.mkdirs()
        if (!File(from).renameTo(target)) throw RuntimeException("failed to rename $from to $to")
    }

    // Bytes of a file, or of every file below a folder.
    fun sizeOf(file: File): Long = file.walkBottomUp().filter { it.isFile }.sumOf { it.length() }
}
