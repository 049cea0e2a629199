package com.allalin.articlelibrary.data.room

// Database work with no result, run off the main thread.
interface RoomExecutor {
    fun execute(database: TWXDatabase?)
}
