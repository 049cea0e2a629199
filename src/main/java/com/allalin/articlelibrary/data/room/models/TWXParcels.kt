package com.allalin.articlelibrary.data.room.models

import android.os.Parcelable
import java.io.Serializable

// A Parcelable creator for a model that is written to its parcel as one Serializable.
internal inline fun <reified T : Serializable> serializableCreator() = object : Parcelable.Creator<T> {
    override fun createFromParcel(source: android.os.Parcel) = source.readSerializable() as T
    override fun newArray(size: Int) = arrayOfNulls<T>(size)
}
