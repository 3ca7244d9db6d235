package com.telmelix.yyplayer.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object SagerDatabase_Migration_18_19 : Migration(18, 19) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Add a new column "appId" to the "proxy_entities" table
        database.execSQL("ALTER TABLE proxy_entities ADD COLUMN appId TEXT DEFAULT 'defaultValue'")
    }
}
