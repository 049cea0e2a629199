package com.allalin.articlelibrary.data.room.models

import android.content.Context
import com.allalin.articlelibrary.kits.TWXFileKit
import java.io.File

// A font of a project, one row of the custom_fonts table; its file lives in the fonts folder.
class TWXCustomFont(
    var id: String,
    var projectId: String? = null,
    var fileName: String? = null,
    var checksum: String? = null,
) {
    fun getFontPath(context: Context): String? =
        fileName?.let { TWXFileKit.fontsPath(context) + it }

    fun isDownloaded(context: Context): Boolean = getFontPath(context)?.let { File(it).isFile } == true
}
