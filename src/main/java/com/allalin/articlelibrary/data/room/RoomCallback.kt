package com.allalin.articlelibrary.data.room

// Work for TWXDatabaseHelper.executeTask: the query runs off the main thread, the result arrives on it.
interface RoomCallback<T> {
    @Throws(Exception::class)
    fun executeQuery(database: TWXDatabase): T?

    fun onResult(result: T?)
}
