/*
 * Declares a version 1 Room database whose only table stores PlayletData rows, and gives access to
 * their DAO.
 */
package com.telmelix.yyplayer.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.telmelix.yyplayer.model.entity.response.PlayletData

@Database(entities = [PlayletData::class], version = 1, exportSchema = false)
abstract class PlayletDatabase : RoomDatabase() {
    abstract fun playletDataDao(): PlayletData.Dao
}
