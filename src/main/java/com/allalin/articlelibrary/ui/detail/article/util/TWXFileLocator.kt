package com.allalin.articlelibrary.ui.detail.article.util

import java.io.File

// Where downloaded files are put.
object TWXFileLocator {
    fun getDownloadPathForPDF(fileName: String, folder: File): File = File(folder, fileName)
}
