/*
 * Room database at schema version 1 whose only table stores CollectData entities, exposed by
 * collectDataDao.
 */
package com.telmelix.yyplayer.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.telmelix.yyplayer.model.entity.bean.CollectData

@Database(entities = [CollectData::class], version = 1, exportSchema = false)
abstract class CollectDatabase : RoomDatabase() {
    abstract fun collectDataDao(): CollectData.Dao
}
