package com.allalin.articlelibrary.data.room.converter

import java.util.Date

// Dates are stored as epoch milliseconds.
object DateTypeConverter {
    @JvmStatic
    fun toTimestamp(date: Date?): Long? = date?.time

    @JvmStatic
    fun toDate(value: Long?): Date? = value?.let { Date(it) }
}
