package com.allalin.articlelibrary.data.room

// A context that is told of failed database tasks.
interface RoomExceptionListener {
    fun onDatabaseError(error: Exception?)
}
