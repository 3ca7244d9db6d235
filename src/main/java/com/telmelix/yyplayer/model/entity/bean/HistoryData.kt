/*
 * Describes a history_data row, an auto-numbered id with a url, a title and a time value, and the
 * Room Dao interface whose annotations give the SQL for each insert, update, delete and lookup.
 */
package com.telmelix.yyplayer.model.entity.bean

import androidx.room.Delete
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.PrimaryKey
import androidx.room.Query
import androidx.room.Update

@Entity(tableName = "history_data")
data class HistoryData(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    var url: String = "",
    var title: String = "",
    var time: Long = 0L,
) {
    @androidx.room.Dao
    interface Dao {
        @Insert
        fun insert(data: HistoryData): Long

        @Insert
        fun insert(datas: List<HistoryData>)

        @Update
        fun update(data: HistoryData): Int

        @Update
        fun update(datas: List<HistoryData>): Int

        @Delete
        fun delete(data: HistoryData): Int

        @Delete
        fun delete(datas: List<HistoryData>): Int

        /**
         * Returns null when no row has that id, which the nullable result allows.
         */
        @Query("SELECT * FROM history_data WHERE id = :id")
        fun get(id: Long): HistoryData?

        @Query("SELECT * FROM history_data WHERE url = :url LIMIT 1")
        fun find(url: String): HistoryData?

        @Query("SELECT * FROM history_data")
        fun getAll(): List<HistoryData>

        /**
         * Removes every history row at once and reports nothing back.
         */
        @Query("DELETE FROM history_data")
        fun clear()
    }
}
