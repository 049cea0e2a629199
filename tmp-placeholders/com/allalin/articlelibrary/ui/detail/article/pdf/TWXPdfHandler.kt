// TEMPORARY placeholder until issue 10 merge.
package com.allalin.articlelibrary.ui.detail.article.pdf

import android.os.Parcel
import android.os.Parcelable
import com.allalin.articlelibrary.data.room.models.TWXCollection
import com.allalin.articlelibrary.data.room.models.TWXContentItem
import com.allalin.articlelibrary.data.room.models.TWXProject

class TWXPdfHandler(val project: TWXProject, val collection: TWXCollection?, val item: TWXContentItem?) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {}
    override fun describeContents() = 0
}
