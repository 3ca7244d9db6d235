/*
 * Room database at schema version 1 with a single AddWebData table, reached through addWebDataDao.
 */
package com.telmelix.yyplayer.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.telmelix.yyplayer.model.entity.bean.AddWebData

@Database(entities = [AddWebData::class], version = 1, exportSchema = false)
abstract class AddWebDatabase : RoomDatabase() {
    abstract fun addWebDataDao(): AddWebData.Dao
}
