/*
 * Declares a version 1 Room database whose only table stores LocalVideoData rows, and gives access
 * to their DAO.
 */
package com.telmelix.yyplayer.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.telmelix.yyplayer.model.entity.bean.LocalVideoData

@Database(entities = [LocalVideoData::class], version = 1, exportSchema = false)
abstract class PlayVideoHistoryDatabase : RoomDatabase() {
    abstract fun playVideoHistoryDao(): LocalVideoData.Dao
}
