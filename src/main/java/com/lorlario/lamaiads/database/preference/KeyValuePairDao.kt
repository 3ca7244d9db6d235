/*
 * Room DAO for single-key lookup and upsert of KeyValuePair rows.
 */
package com.lorlario.lamaiads.database.preference

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface KeyValuePairDao {
    /**
     * Returns null when the key has no row; put overwrites an existing row with the same key
     * instead of failing.
     */
    @Query("SELECT * FROM key_value_pair WHERE `key` = ?")
    fun get(key: String): KeyValuePair?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun put(pair: KeyValuePair)
}
