/*
 * Opens one Room database for folder records on first use and forwards each read and write to its
 * DAO, so the first call from any thread pays for opening the file. The two-argument update merges
 * new videos into the stored folder. It reads the stored list and rejects the whole batch with -1
 * if any videoUrl is already present; otherwise it writes stored plus new through the
 * single-argument update.
 */
package com.telmelix.yyplayer.database

import androidx.room.Room
import com.telmelix.yyplayer.MyApplication
import com.telmelix.yyplayer.model.entity.bean.LocalVideoData
import com.telmelix.yyplayer.model.entity.bean.VideoFilesData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object VideoFilesDataManager {

    private val instance: VideoFilesDatabase by lazy {
        MyApplication.application.getDatabasePath("video_files_database_path.db").parentFile?.mkdirs()
        Room.databaseBuilder(MyApplication.application, VideoFilesDatabase::class.java, "video_files_database_path.db")
            .fallbackToDestructiveMigration()
            .allowMainThreadQueries()
            .enableMultiInstanceInvalidation()
            .setQueryExecutor { command -> GlobalScope.launch { command.run() } }
            .build()
    }

    fun getAll(): List<VideoFilesData> = instance.videoFilesDataDao().getAll()

    fun get(id: Long): VideoFilesData? = instance.videoFilesDataDao().get(id)

    fun add(folder: VideoFilesData): Long = instance.videoFilesDataDao().insert(folder)

    fun update(folder: VideoFilesData): Int = instance.videoFilesDataDao().update(folder)

    /**
     * Adds the videos to the folder; -1 when one of them (by videoUrl) is already in it.
     */
    fun update(folder: VideoFilesData, videos: List<LocalVideoData>): Int {
        // A folder with no stored row, e.g. one never added, falls back to its own videoList.
        val stored = get(folder.id)?.videoList ?: folder.videoList
        if (videos.any { video -> stored.any { it.videoUrl == video.videoUrl } }) return -1
        folder.videoList = stored + videos
        return update(folder)
    }

    fun delete(folder: VideoFilesData): Int = instance.videoFilesDataDao().delete(folder)
}
