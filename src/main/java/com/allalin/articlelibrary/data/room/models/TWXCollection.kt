package com.allalin.articlelibrary.data.room.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.allalin.articlelibrary.data.userSettings.TWXPreferences

// A collection of content items, one row of the collections table.
class TWXCollection(
    var id: String,
    var projectId: String? = null,
    var title: String? = null,
    var name: String? = null,
    var isFree: Boolean? = null,
    var productIdentifier: String? = null,
    var previewCollectionId: String? = null,
    var openCollectionAs: String? = null,
    var requiresEntitlements: Boolean = false,
    var isAtomic: Boolean = false,
    var isRoot: Boolean = false,
    var offline: Boolean = false,
    var collectionStyleId: String? = null,
) : Parcelable {

    val isOffline: Boolean
        get() = offline

    // Free collections are open; others only once their product is registered as bought.
    fun isPurchased(context: Context): Boolean =
        isFree == true || TWXPreferences.isPurchased(productIdentifier, context)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = writeModel(dest, this)

    companion object {
        @JvmField
        val CREATOR = modelCreator<TWXCollection>()
    }
}
