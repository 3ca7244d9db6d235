/*
 * Upgrades endInfos from version 1 to 2 by rebuilding it as id plus a nullable app_id, then
 * swapping the copy in under the old name.
 */
package com.telmelix.yyplayer.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal object EndInfoDatabase_Migration_1_2 : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // 创建新表
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS 'endInfos_new' (" +
                    "'id' INTEGER PRIMARY KEY NOT NULL, " +
                    "'app_id' TEXT DEFAULT NULL)"
        )
        // An INSERT without a column list needs endInfos to have exactly two columns, matched by
        // position to id and app_id.
        database.execSQL("INSERT INTO 'endInfos_new' SELECT * FROM 'endInfos'")
        database.execSQL("DROP TABLE 'endInfos'")
        // 将新表重命名为原始表名
        database.execSQL("ALTER TABLE 'endInfos_new' RENAME TO 'endInfos'")
    }
}
