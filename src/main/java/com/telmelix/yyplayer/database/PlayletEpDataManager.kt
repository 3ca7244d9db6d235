/*
 * Mirrors the playlet manager for PlayletEpData, using a lazily built Room database in its own
 * file and passing calls through to its DAO. Registered callbacks run after each write. Writes
 * notify from a finally block, so listeners run even if the DAO throws. create notifies only after
 * clear and insert both finish, and deleteList does not notify.
 */
package com.telmelix.yyplayer.database

import androidx.room.Room
import com.telmelix.yyplayer.MyApplication
import com.telmelix.yyplayer.model.entity.response.PlayletEpData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object PlayletEpDataManager {

    private val callbacks = mutableListOf<() -> Unit>()

    fun registerCallback(callback: () -> Unit) {
        callbacks.add(callback)
    }

    fun unregisterCallback(callback: () -> Unit) {
        callbacks.remove(callback)
    }

    /**
     * The database folder is created before Room builds the database, which happens on first
     * access.
     */
    private val database by lazy {
        MyApplication.application.getDatabasePath("playlet_ep_database_path.db")
            .parentFile?.also { it.mkdirs() }
        Room.databaseBuilder(
            MyApplication.application,
            PlayletEpDatabase::class.java,
            "playlet_ep_database_path.db"
        ).apply {
            fallbackToDestructiveMigration()
            allowMainThreadQueries()
            // Other processes that open the same database file are told when tables change.
            enableMultiInstanceInvalidation()
            setQueryExecutor { GlobalScope.launch { it.run() } }
        }.build()
    }



    fun delete(data: PlayletEpData) = try {
        getInstance().playletEpDataDao().delete(data)
    } finally {
        callbacks.toList().forEach { it.invoke() }
    }

    fun update(data: PlayletEpData) = try {
        getInstance().playletEpDataDao().update(data)
    } finally {
        callbacks.toList().forEach { it.invoke() }
    }

    fun update(data: List<PlayletEpData>) = try {
        getInstance().playletEpDataDao().update(data)
    } finally {
        callbacks.toList().forEach { it.invoke() }
    }
    fun delete(data: List<PlayletEpData>) = try {
        getInstance().playletEpDataDao().delete(data)
    } finally {
        callbacks.toList().forEach { it.invoke() }
    }

    private fun getInstance() =
        database



    /**
     * Upsert keyed on playletId, not the episode row's own id, so each playlet keeps one row.
     * Adding data for playlet 7 twice updates the first row through its autoId.
     */
    fun add(data: PlayletEpData) {
        try {
            val localData: PlayletEpData? =
                getInstance().playletEpDataDao().findByPlayletIdData(data.playletId)
            if (localData != null) {
                data.autoId = localData.autoId
                getInstance().playletEpDataDao().update(data)
            } else {
                getInstance().playletEpDataDao().insert(data)
            }
        } finally {
            callbacks.toList().forEach { it.invoke() }
        }
    }

    fun clear() = try {
        getInstance().playletEpDataDao().clear()
    } finally {
        callbacks.toList().forEach { it.invoke() }
    }

    fun create(datas: List<PlayletEpData>) {
        getInstance().playletEpDataDao().clear()
        getInstance().playletEpDataDao().insert(datas)
        callbacks.toList().forEach { it.invoke() }
    }

    /**
     * Removes rows without firing callbacks, unlike delete(List).
     */
    fun deleteList(list: List<PlayletEpData>) {
        getInstance().playletEpDataDao().delete(list)
    }

    operator fun get(id: Long) =
        getInstance().playletEpDataDao().get(id)

    fun getAll() =
            getInstance().playletEpDataDao().getAll()

    /**
     * Looks up by playlet id and then fires callbacks, so listeners also run on this read.
     */
    fun getPlayletIdData(id: Int): PlayletEpData? {
        return try {
            getInstance().playletEpDataDao().findByPlayletIdData(id)
        } finally {
            callbacks.toList().forEach { it.invoke() }
        }
    }

}
