/*
 * Wraps a lazily opened Room PlayVideoHistoryDatabase holding LocalVideoData play history. Calls
 * block the caller because main-thread queries are allowed. After a write, most methods notify the
 * registered no-argument listeners, usually from a finally block so they fire even on failure. add
 * keeps one entry per video URL by deleting any stored match before inserting.
 */
package com.telmelix.yyplayer.database

import androidx.room.Room
import com.telmelix.yyplayer.MyApplication
import com.telmelix.yyplayer.model.entity.bean.LocalVideoData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object PlayVideoHistoryManager {
    /**
     * Opened on first use. The parent folder is created first, and a version change without a
     * migration wipes the stored history.
     */
    private val instance: PlayVideoHistoryDatabase by lazy {
        MyApplication.application.getDatabasePath("play_video_history_database_path.db").parentFile?.mkdirs()
        Room.databaseBuilder(MyApplication.application, PlayVideoHistoryDatabase::class.java, "play_video_history_database_path.db")
            .fallbackToDestructiveMigration()
            .allowMainThreadQueries()
            .enableMultiInstanceInvalidation()
            // Each query runs in its own GlobalScope coroutine
            .setQueryExecutor { runnable ->
                GlobalScope.launch {
                    runnable.run()
                }
            }
            .build()
    }
   /**
    * Listeners are kept in registration order. unregisterCallback only removes the exact instance
    * that was added.
    */
   private val callbacks = mutableListOf<() -> Unit>()

    fun delete(data: LocalVideoData): Int {
        try {
            return instance.playVideoHistoryDao().delete(data)
        } finally {
            // Copying the list first lets a listener unregister itself during notification.
            callbacks.toList().forEach { it() }
        }
    }

    fun update(data: LocalVideoData) : Int {
        try {
            return instance.playVideoHistoryDao().update(data)
        } finally {
            callbacks.toList().forEach { it() }
        }
    }


    fun delete(datas: List<LocalVideoData>) : Int {
        try {
           return instance.playVideoHistoryDao().delete(datas)
        } finally {
            callbacks.toList().forEach { it() }
        }
    }
    fun update(datas: List<LocalVideoData>) : Int {
        try {
            return instance.playVideoHistoryDao().update(datas)
        } finally {
            callbacks.toList().forEach { it() }
        }
    }

    // Replaces any existing entry with the same video URL
    fun add(history: LocalVideoData) : Long {
        try {
            // A null videoUrl is looked up with a fixed fallback key, so such entries can still
            // replace one another.
            val stored = instance.playVideoHistoryDao().find(history.videoUrl ?: "")
            // With no match this is a plain insert. Otherwise the stored row is deleted and the
            // new one inserted, and the id from the final insert is returned.
            return if (stored == null) instance.playVideoHistoryDao().insert(history) else {
                instance.playVideoHistoryDao().delete(stored);
                instance.playVideoHistoryDao().insert(history);
            }
        } finally {
            callbacks.toList().forEach { it() }
        }
    }



    fun clear(){        try {
            instance.playVideoHistoryDao().clear()
        } finally {
            callbacks.toList().forEach { it() }
        }}


    /**
     * Clears the table, then inserts the given list. Listeners run only if both calls succeed,
     * because no finally block is used.
     */
    fun create(datas: MutableList<LocalVideoData>) {
        instance.playVideoHistoryDao().clear()
        instance.playVideoHistoryDao().insert(datas)
        callbacks.toList().forEach { it() }
    }

    fun deleteList(list: List<LocalVideoData>) {
        instance.playVideoHistoryDao().delete(list)

    }



    /**
     * Returns null when no stored entry has this id.
     */
    fun get(id: Long): LocalVideoData? {
        return  instance.playVideoHistoryDao().get(id)
    }

    /**
     * Reads every stored entry in one blocking call without notifying listeners.
     */
    fun getAll(): List<LocalVideoData>  {
        return  instance.playVideoHistoryDao().getAll()
    }

    fun registerCallback(callback: () -> Unit) {
        callbacks.add(callback)
    }

    fun unregisterCallback(callback: () -> Unit) {
        callbacks.remove(callback)
    }
}
