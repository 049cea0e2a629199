package com.allalin.articlelibrary.data.room.models

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.Locale

// The look of a collection and of its table of contents, one row of the collection_styles table.
class TWXCollectionStyle(
    var id: String,
    var projectId: String,
    var tocStyle: TWXTocStyle? = null,
) : Parcelable {

    // "uppercase", "lowercase" and "capitalize" change the text; any other transform keeps it.
    fun transformString(text: String, transform: String): String = when (transform.lowercase(Locale.ROOT)) {
        "uppercase" -> text.uppercase()
        "lowercase" -> text.lowercase()
        "capitalize" -> text.split(" ").joinToString(" ") { it.replaceFirstChar(Char::titlecase) }
        else -> text
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = writeModel(dest, this)

    companion object {
        @JvmField
        val CREATOR = modelCreator<TWXCollectionStyle>()
    }
}

// Texts of a table-of-contents cell; they may hold placeholders of the item's text library.
class TWXTocStyle(
    var tocTitleText: String? = null,
    var tocTitleTextTransform: String? = null,
    var tocSubtitleText: String? = null,
    var tocSubtitleTextTransform: String? = null,
) : Serializable
