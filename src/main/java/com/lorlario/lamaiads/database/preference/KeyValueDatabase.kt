/*
 * Room database at schema version 1 holding only KeyValuePair rows, reached through
 * keyValuePairDao.
 */
package com.lorlario.lamaiads.database.preference

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [KeyValuePair::class], version = 1, exportSchema = false)
abstract class KeyValueDatabase : RoomDatabase() {
    abstract fun keyValuePairDao(): KeyValuePairDao
}
