/*
 * Declares a version 1 Room database whose only table stores PlayletEpData rows, and gives access
 * to their DAO.
 */
package com.telmelix.yyplayer.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.telmelix.yyplayer.model.entity.response.PlayletEpData

@Database(entities = [PlayletEpData::class], version = 1, exportSchema = false)
abstract class PlayletEpDatabase : RoomDatabase() {
    abstract fun playletEpDataDao(): PlayletEpData.Dao
}
