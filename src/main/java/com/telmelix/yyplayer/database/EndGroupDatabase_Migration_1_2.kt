/*
 * Upgrades the endGroups table from schema version 1 to 2 by adding a required endGroupId text
 * column.
 */
package com.telmelix.yyplayer.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal object EndGroupDatabase_Migration_1_2 : Migration(1,2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `endGroups` ADD `endGroupId` TEXT NOT NULL DEFAULT ''")
    }

}
