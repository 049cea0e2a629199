/*
 * Carries the three models through a Parcel, writing and reading them in the same order: project,
 * collection, item.
 */
package com.allalin.articlelibrary.ui.detail.article.pdf

import android.os.Parcel
import android.os.Parcelable
import com.allalin.articlelibrary.data.room.models.TWXCollection
import com.allalin.articlelibrary.data.room.models.TWXContentItem
import com.allalin.articlelibrary.data.room.models.TWXProject

// The project, collection and item a PDF in the reader belongs to.
class TWXPdfHandler(val project: TWXProject, val collection: TWXCollection?, val item: TWXContentItem?) : Parcelable {

    /**
     * This order must match the reads in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(project, flags)
        dest.writeParcelable(collection, flags)
        dest.writeParcelable(item, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TWXPdfHandler> {
            override fun createFromParcel(source: Parcel): TWXPdfHandler {
                val loader = TWXPdfHandler::class.java.classLoader
                // Reads in the write order with this class's loader; the project must be present,
                // while the collection and item may come back null.
                return TWXPdfHandler(source.readParcelable<TWXProject>(loader)!!, source.readParcelable(loader), source.readParcelable(loader))
            }

            override fun newArray(size: Int) = arrayOfNulls<TWXPdfHandler>(size)
        }
    }
}
