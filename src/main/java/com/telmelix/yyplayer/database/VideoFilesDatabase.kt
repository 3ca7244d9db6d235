/*
 * Declares the Room database with VideoFilesData as its only entity at schema version 1 and
 * exposes that entity's DAO.
 */
package com.telmelix.yyplayer.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.telmelix.yyplayer.model.entity.bean.VideoFilesData

@Database(entities = [VideoFilesData::class], version = 1, exportSchema = false)
abstract class VideoFilesDatabase : RoomDatabase() {
    abstract fun videoFilesDataDao(): VideoFilesData.Dao
}
