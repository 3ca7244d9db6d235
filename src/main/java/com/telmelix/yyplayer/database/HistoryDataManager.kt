/*
 * Wraps a lazily opened Room HistoryDatabase so callers can read and write HistoryData rows
 * through plain blocking calls. Most write methods run every registered listener after the DAO
 * call, often in a finally block so listeners fire even when the write throws. Reads never notify
 * anyone.
 */
package com.telmelix.yyplayer.database

import androidx.room.Room
import com.telmelix.yyplayer.MyApplication
import com.telmelix.yyplayer.model.entity.bean.HistoryData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object HistoryDataManager {
    /**
     * Built on first access. mkdirs makes sure the database folder exists. Destructive fallback
     * drops and recreates the table on an unmigrated version change, losing stored history.
     */
    private val instance: HistoryDatabase by lazy {
        MyApplication.application.getDatabasePath("history_data.db").parentFile?.mkdirs()
        Room.databaseBuilder(MyApplication.application, HistoryDatabase::class.java, "history_data.db")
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
    * Listeners take no arguments. Removal matches by reference, so unregistering needs the same
    * lambda instance that was registered.
    */
   private val callbacks = mutableListOf<() -> Unit>()

    fun delete(data: HistoryData): Int {
        try {
            return instance.historyDao().delete(data)
        } finally {
            // Iterating a toList snapshot lets a listener register or unregister itself without
            // breaking this loop.
            callbacks.toList().forEach { it() }
        }
    }

    fun update(history: HistoryData) : Int {
        try {
            return instance.historyDao().update(history)
        } finally {
            callbacks.toList().forEach { it() }
        }
    }

    fun delete(url: String): Int {
        try {
            // Returns 0 without deleting when no row has this url, yet the finally block still
            // notifies listeners.
            val data = instance.historyDao().find(url) ?: return 0
           return  instance.historyDao().delete(data)
        } finally {
            callbacks.toList().forEach { it() }
        }
    }

    fun update(historys: List<HistoryData>) : Int {
        try {
            return instance.historyDao().update(historys)
        } finally {
            callbacks.toList().forEach { it() }
        }
    }


    fun delete(datas: List<HistoryData>) : Int {
        try {
           return instance.historyDao().delete(datas)
        } finally {
            callbacks.toList().forEach { it() }
        }
    }
    fun add(history: HistoryData) : Long {
        try {
            return instance.historyDao().insert(history)
        } finally {
            callbacks.toList().forEach { it() }
        }
    }



    fun clear(){        try {
            instance.historyDao().clear()
        } finally {
            callbacks.toList().forEach { it() }
        }}


    /**
     * Replaces all rows by clearing then inserting. There is no finally here, so listeners run
     * only when both steps succeed.
     */
    fun create(infoList: List<HistoryData>) {
        instance.historyDao().clear()
        instance.historyDao().insert(infoList)
        callbacks.toList().forEach { it() }
    }

    fun deleteList(list: List<HistoryData>) {
        instance.historyDao().delete(list)

    }

    /**
     * Reports only whether a row with this url exists.
     */
    fun find(url: String) : Boolean {
        return instance.historyDao().find(url) !=null
    }


    /**
     * Returns null when no row has this id.
     */
    fun get(id: Long): HistoryData? {
        return instance.historyDao().get(id)
    }

    fun getAll(): List<HistoryData>  {
        return instance.historyDao().getAll()
    }

    fun registerCallback(callback: () -> Unit) {
        callbacks.add(callback)
    }

    fun unregisterCallback(callback: () -> Unit) {
        callbacks.remove(callback)
    }
}
