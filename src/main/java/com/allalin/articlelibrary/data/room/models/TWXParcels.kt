/*
 * Gives every model one Parcel format. writeModel writes the model as a single JSON string, and
 * modelCreator builds a Creator that parses that string back into the model class with the same
 * Gson instance.
 */
package com.allalin.articlelibrary.data.room.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.util.Date

// Models go into a parcel as their JSON, dates as milliseconds; Parcelable alone, so an Intent extra is never ambiguous.
@PublishedApi
internal val modelGson = GsonBuilder().registerTypeAdapter(Date::class.java, object : TypeAdapter<Date>() {
    override fun write(out: JsonWriter, value: Date?) {
        // A null date is written as JSON null, any other date as its time value.
        if (value == null) out.nullValue() else out.value(value.time)
    }

    // The null token is consumed before returning, so the reader moves on; any other token has to
    // be a number.
    override fun read(reader: JsonReader): Date? =
        if (reader.peek() == JsonToken.NULL) null.also { reader.nextNull() } else Date(reader.nextLong())
}).create()

internal fun writeModel(dest: Parcel, model: Any) = dest.writeString(modelGson.toJson(model))

/**
 * Inline and reified so T::class.java is fixed at each call site, e.g. modelCreator<TWXProject>()
 * parses into TWXProject.
 */
internal inline fun <reified T> modelCreator() = object : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel): T = modelGson.fromJson(source.readString(), T::class.java)
    override fun newArray(size: Int) = arrayOfNulls<T>(size)
}
