// TEMPORARY placeholder until issue 10 merge.
package com.allalin.pdflibrary.models

import android.os.Parcel
import android.os.Parcelable

class TWXPdfContainer(path: String) {
    init {
        if (!java.io.File(path).isFile) throw java.io.IOException(path)
    }

    val doc = com.foxit.sdk.pdf.PDFDoc()
}

class TWXPdfReaderOptions(context: android.content.Context?, val path: String?, val title: String?, val password: String?) : Parcelable {
    @JvmField var page = 0
    @JvmField var handler: Parcelable? = null
    @JvmField var titleTypefacePath: String? = null
    @JvmField var titleSize = 0f
    @JvmField var toolbarIconTintColor = 0
    @JvmField var toolbarTextColor = 0
    @JvmField var toolbarColor = 0
    @JvmField var backgroundColor = 0
    @JvmField var focusBackground = 0
    @JvmField var toolbarShareButtonVisible = false
    override fun writeToParcel(dest: Parcel, flags: Int) {}
    override fun describeContents() = 0
}
