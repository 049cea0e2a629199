/*
 * Declares one Room migration class for each version step from 12 up to 33, with 12 going straight
 * to 16 in a single step. Each subclass only fixes the start and end versions that Room matches
 * against. The work is the same for every step, because the shared base class runs
 * TWXDatabase_Impl.updateSchema whatever the pair. A database upgraded across several versions
 * therefore runs that same update once per step in the chain.
 */
package com.allalin.articlelibrary.data.room.migrations

import android.database.sqlite.SQLiteDatabase
import androidx.room.migration.Migration
import com.allalin.articlelibrary.data.room.TWXDatabase_Impl

// Each step brings the tables and columns of an older schema up to the current one.
open class TWXSchemaMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    /**
     * One call serves every version pair, so updateSchema has to work from each listed start
     * version.
     */
    override fun migrate(db: SQLiteDatabase) = TWXDatabase_Impl.updateSchema(db)
}

class TWXMigration12To16 : TWXSchemaMigration(12, 16)
class TWXMigration16To17 : TWXSchemaMigration(16, 17)
class TWXMigration17To18 : TWXSchemaMigration(17, 18)
class TWXMigration18To19 : TWXSchemaMigration(18, 19)
class TWXMigration19To20 : TWXSchemaMigration(19, 20)
class TWXMigration20To21 : TWXSchemaMigration(20, 21)
class TWXMigration21To22 : TWXSchemaMigration(21, 22)
class TWXMigration22To23 : TWXSchemaMigration(22, 23)
class TWXMigration23To24 : TWXSchemaMigration(23, 24)
class TWXMigration24To25 : TWXSchemaMigration(24, 25)
class TWXMigration25To26 : TWXSchemaMigration(25, 26)
class TWXMigration26To27 : TWXSchemaMigration(26, 27)
class TWXMigration27To28 : TWXSchemaMigration(27, 28)
class TWXMigration28To29 : TWXSchemaMigration(28, 29)
class TWXMigration29To30 : TWXSchemaMigration(29, 30)
class TWXMigration30To31 : TWXSchemaMigration(30, 31)
class TWXMigration31To32 : TWXSchemaMigration(31, 32)
class TWXMigration32To33 : TWXSchemaMigration(32, 33)
