/*
 * Declares the seven DAO accessors through which the rest of the app reaches the tables.
 * TWXDatabase_Impl implements each one by building its DAO on the first call and returning that
 * same instance afterwards.
 */
package com.allalin.articlelibrary.data.room

import androidx.room.RoomDatabase
import com.allalin.articlelibrary.data.room.dao.TWXAnalyticsDao
import com.allalin.articlelibrary.data.room.dao.TWXAnalyticsDataDao
import com.allalin.articlelibrary.data.room.dao.TWXCollectionStyleDao
import com.allalin.articlelibrary.data.room.dao.TWXCollectionsDao
import com.allalin.articlelibrary.data.room.dao.TWXContentItemDao
import com.allalin.articlelibrary.data.room.dao.TWXCustomFontsDao
import com.allalin.articlelibrary.data.room.dao.TWXProjectsDao

// The app's database, schema version 33; Room builds TWXDatabase_Impl.
abstract class TWXDatabase : RoomDatabase() {
    /**
     * Every call on one database object yields the same DAO, which its implementation caches.
     */
    abstract fun projectsDao(): TWXProjectsDao
    abstract fun itemDao(): TWXContentItemDao
    abstract fun collectionsDao(): TWXCollectionsDao
    abstract fun fontsDao(): TWXCustomFontsDao
    abstract fun collectionStyleDao(): TWXCollectionStyleDao
    abstract fun analyticsDao(): TWXAnalyticsDao
    abstract fun analyticsDataDao(): TWXAnalyticsDataDao
}
