/*
 * Room entity for the add_web_data table, with its DAO. An id of 0 means not yet stored:
 * autoGenerate makes Room insert it as null so SQLite picks the next id, and insert returns that
 * id. getAllAddData lists higher ids first, getByType filters by exact type, and find returns one
 * row for a URL or null; no unique constraint is declared on url, so several rows may share one.
 */
package com.telmelix.yyplayer.model.entity.bean

import androidx.room.Delete
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.PrimaryKey
import androidx.room.Query
import androidx.room.Update

@Entity(tableName = "add_web_data")
data class AddWebData(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    var url: String = "",
    var title: String = "",
    var type: String = "",
) {
    @androidx.room.Dao
    interface Dao {
        @Insert
        fun insert(data: AddWebData): Long

        @Insert
        fun insert(datas: List<AddWebData>)

        @Update
        fun update(data: AddWebData): Int

        @Update
        fun update(datas: List<AddWebData>): Int

        @Delete
        fun delete(data: AddWebData): Int

        @Delete
        fun delete(datas: List<AddWebData>): Int

        @Query("SELECT * FROM add_web_data WHERE id = :id")
        fun get(id: Long): AddWebData

        @Query("SELECT * FROM add_web_data")
        fun getAll(): List<AddWebData>

        @Query("SELECT * FROM add_web_data ORDER BY id DESC")
        fun getAllAddData(): MutableList<AddWebData>

        @Query("SELECT * FROM add_web_data WHERE type = :type")
        fun getByType(type: String): MutableList<AddWebData>

        @Query("SELECT * FROM add_web_data WHERE url = :url LIMIT 1")
        fun find(url: String): AddWebData?

        @Query("DELETE FROM add_web_data")
        fun clear()
    }
}
