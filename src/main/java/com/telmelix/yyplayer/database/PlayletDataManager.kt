/*
 * Wraps a lazily built Room database of PlayletData rows behind a singleton and tells registered
 * listeners after each change. Most write methods run one DAO call and then, in a finally block,
 * invoke every registered callback, so listeners fire even when the call throws. create notifies
 * only after both of its steps succeed, and deleteList never notifies. Reads go straight to the
 * DAO, and the collect and history lists are filtered in memory from a full table read.
 */
package com.telmelix.yyplayer.database

import androidx.room.Room
import com.telmelix.yyplayer.MyApplication
import com.telmelix.yyplayer.model.entity.response.PlayletData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object PlayletDataManager {

    private val callbacks = mutableListOf<() -> Unit>()

    fun registerCallback(callback: () -> Unit) {
        callbacks.add(callback)
    }

    fun unregisterCallback(callback: () -> Unit) {
        callbacks.remove(callback)
    }

    /**
     * Built on first use. The parent folder of the database file is created first so Room can open
     * the file there.
     */
    private val database by lazy {
        MyApplication.application.getDatabasePath("PLAYLET_DATABASE_PATH.db")
            .parentFile?.also { it.mkdirs() }
        Room.databaseBuilder(
            MyApplication.application,
            PlayletDatabase::class.java,
            "PLAYLET_DATABASE_PATH.db"
        ).apply {
            // A schema version with no migration drops and rebuilds the tables, which loses the
            // stored rows.
            fallbackToDestructiveMigration()
            allowMainThreadQueries()
            enableMultiInstanceInvalidation()
            // Each query task Room hands over runs in its own GlobalScope coroutine.
            setQueryExecutor { GlobalScope.launch { it.run() } }
        }.build()
    }



    fun delete(data: PlayletData) = try {
        getInstance().playletDataDao().delete(data)
    } finally {
        // Looping over a copy lets a callback register or unregister listeners without breaking
        // the loop.
        callbacks.toList().forEach { it.invoke() }
    }

    fun update(data: PlayletData) = try {
        getInstance().playletDataDao().update(data)
    } finally {
        callbacks.toList().forEach { it.invoke() }
    }

    fun update(data: List<PlayletData>) = try {
        getInstance().playletDataDao().update(data)
    } finally {
        callbacks.toList().forEach { it.invoke() }
    }
    fun delete(data: List<PlayletData>) = try {
        getInstance().playletDataDao().delete(data)
    } finally {
        callbacks.toList().forEach { it.invoke() }
    }

    private fun getInstance() =
        database



    /**
     * Upsert keyed on data.id. An existing row's autoId is copied onto data so update hits that
     * row instead of inserting a duplicate.
     */
    fun add(data: PlayletData) {
        try {
            val localData: PlayletData? =
                getInstance().playletDataDao().findByPlayletIdData(data.id)
            if (localData != null) {
                data.autoId = localData.autoId
                getInstance().playletDataDao().update(data)
            } else {
                getInstance().playletDataDao().insert(data)
            }
        } finally {
            callbacks.toList().forEach { it.invoke() }
        }
    }

    fun clear() = try {
        getInstance().playletDataDao().clear()
    } finally {
        callbacks.toList().forEach { it.invoke() }
    }

    /**
     * Replaces the whole table. There is no try here, so if clear or insert throws, no callback
     * runs.
     */
    fun create(datas: List<PlayletData>) {
        getInstance().playletDataDao().clear()
        getInstance().playletDataDao().insert(datas)
        callbacks.toList().forEach { it.invoke() }
    }

    /**
     * Unlike delete(List), this removes rows without notifying listeners.
     */
    fun deleteList(list: List<PlayletData>) {
        getInstance().playletDataDao().delete(list)
    }

    operator fun get(id: Long) =
        getInstance().playletDataDao().get(id)

    fun getAll() =
        getInstance().playletDataDao().getAll()

    /**
     * Reads every row and keeps those with isCollected set, so 5 stored rows with 2 collected give
     * a list of 2.
     */
    fun getAllCollect() : ArrayList<PlayletData> {
        val allData = getInstance().playletDataDao().getAll()

        val list = arrayListOf<PlayletData>()
        list.addAll(allData.filter {
            it.isCollected
        })
        return list
    }
    fun getAllHistory() : ArrayList<PlayletData> {
        val allData = getInstance().playletDataDao().getAll()

        val list = arrayListOf<PlayletData>()
        list.addAll(allData.filter {
            it.isHistory
        })
        return list
    }

    /**
     * Callbacks fire after this read as well.
     */
    fun getPlayletIdData(id: Int): PlayletData? {
        return try {
            getInstance().playletDataDao().findByPlayletIdData(id)
        } finally {
            callbacks.toList().forEach { it.invoke() }
        }
    }

}
