/*
 * Room entity for a titled, timestamped collection of LocalVideoData, stored with the whole list
 * as one JSON text column through Gson, together with the DAO contract that
 * VideoFilesData_Dao_Impl implements.
 */
package com.telmelix.yyplayer.model.entity.bean

import androidx.room.Delete
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.PrimaryKey
import androidx.room.Query
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import androidx.room.Update
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

@Entity(tableName = "video_files_data")
@TypeConverters(VideoFilesData.Converters::class)
data class VideoFilesData(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    var title: String = "",
    var createTime: Long = 0L,
    var videoList: List<LocalVideoData> = emptyList(),
) {
    class Converters {
        @TypeConverter
        fun fromVideoList(list: List<LocalVideoData>): String = Gson().toJson(list)

        @TypeConverter
        fun toVideoList(json: String): List<LocalVideoData> =
            Gson().fromJson(json, object : TypeToken<List<LocalVideoData>>() {}.type)
    }

    @androidx.room.Dao
    interface Dao {
        @Insert
        fun insert(data: VideoFilesData): Long

        @Update
        fun update(data: VideoFilesData): Int

        @Delete
        fun delete(data: VideoFilesData): Int

        /**
         * Returns null when no row has that id.
         */
        @Query("SELECT * FROM video_files_data WHERE id = :id")
        fun get(id: Long): VideoFilesData?

        @Query("SELECT * FROM video_files_data")
        fun getAll(): List<VideoFilesData>
    }
}
