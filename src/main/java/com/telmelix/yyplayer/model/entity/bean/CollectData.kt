/*
 * Describes a collect_data row, an auto-numbered id with a url and a title, and the Room Dao
 * interface whose annotations state the SQL behind each insert, update, delete and lookup.
 */
package com.telmelix.yyplayer.model.entity.bean

import androidx.room.Delete
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.PrimaryKey
import androidx.room.Query
import androidx.room.Update

@Entity(tableName = "collect_data")
data class CollectData(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    var url: String = "",
    var title: String = "",
) {
    @androidx.room.Dao
    interface Dao {
        @Insert
        fun insert(data: CollectData): Long

        @Insert
        fun insert(datas: List<CollectData>)

        @Update
        fun update(data: CollectData): Int

        @Update
        fun update(datas: List<CollectData>): Int

        @Delete
        fun delete(data: CollectData): Int

        @Delete
        fun delete(datas: List<CollectData>): Int

        @Query("SELECT * FROM collect_data WHERE id = :id")
        fun get(id: Long): CollectData

        @Query("SELECT * FROM collect_data")
        fun getAll(): MutableList<CollectData>

        /**
         * Finds a row whose url matches exactly, or null; LIMIT 1 keeps one row when several share
         * a url, since nothing here makes url unique.
         */
        @Query("SELECT * FROM collect_data WHERE url = :url LIMIT 1")
        fun find(url: String): CollectData?

        @Query("DELETE FROM collect_data")
        fun clear()
    }
}
