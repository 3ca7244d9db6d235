/*
 * Persists collected items through a lazily opened Room database, in the same shape as
 * AddWebDataManager: calls go straight to the DAO on the calling thread, and most writes notify
 * the registered listeners afterwards. The callback list is the only state besides the database
 * handle.
 */
package com.telmelix.yyplayer.database

import androidx.room.Room
import com.telmelix.yyplayer.MyApplication
import com.telmelix.yyplayer.model.entity.bean.CollectData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object CollectDataManager {
    /**
     * On first use the parent folder of collect_data.db is created before Room opens it; rows are
     * discarded on a schema version change.
     */
    private val instance: CollectDatabase by lazy {
        val path = MyApplication.application.getDatabasePath("collect_data.db").parentFile // 获取父目录路径
        path?.mkdirs()

        Room.databaseBuilder(MyApplication.application, CollectDatabase::class.java, "collect_data.db")
            .fallbackToDestructiveMigration()
            .allowMainThreadQueries()
            .enableMultiInstanceInvalidation()
            .setQueryExecutor { command -> GlobalScope.launch { command.run() } }// 接管线程
            .build()
    }

    /**
     * Shared listener list; callbacks run on whichever thread made the write.
     */
    private val callbacks = mutableListOf<() -> Unit>()

    fun add(data: CollectData): Long {
        // Wrapping in try/finally means listeners hear about a failed insert as well as a
        // successful one.
        try {
            return instance.collectDataDao().insert(data)
        } finally {
            callbacks.toList().forEach { it() }
        }
    }

    fun delete(data: CollectData): Int {
        try {
            return instance.collectDataDao().delete(data)
        } finally {
            callbacks.toList().forEach { it() }
        }
    }

    fun delete(datas: List<CollectData>): Int {
        try {
            return instance.collectDataDao().delete(datas)
        } finally {
            callbacks.toList().forEach { it() }
        }
    }

    fun update(data: CollectData): Int {
        try {
            return instance.collectDataDao().update(data)
        } finally {
            callbacks.toList().forEach { it() }
        }
    }

    fun update(datas: List<CollectData>): Int {
        try {
            return instance.collectDataDao().update(datas)
        } finally {
            callbacks.toList().forEach { it() }
        }
    }

    fun get(id: Long): CollectData {
        return instance.collectDataDao().get(id)
    }

    fun getAll(): MutableList<CollectData> {
        return instance.collectDataDao().getAll()
    }

    fun clear() {
        try {
            instance.collectDataDao().clear()
        } finally {
            callbacks.toList().forEach { it() }
        }
    }

    /**
     * Clear and insert run as two DAO calls, and listeners run once after both.
     */
    fun create(infoList: List<CollectData>) {
        instance.collectDataDao().clear()
        instance.collectDataDao().insert(infoList)
        callbacks.toList().forEach { it() }
    }

    fun registerCallback(callback: () -> Unit) {
        callbacks.add(callback)
    }

    /**
     * Matching uses equals, so pass the same function instance given to registerCallback.
     */
    fun unregisterCallback(callback: () -> Unit) {
        callbacks.remove(callback)
    }

    fun deleteList(list: List<CollectData>) {
        instance.collectDataDao().delete(list)
    }

    /**
     * True only if the DAO finds a row for this URL.
     */
    fun find(url: String): Boolean {
        return instance.collectDataDao().find(url) != null
    }

    /**
     * Returns 0 when no row has this URL, otherwise the DAO's deleted-row count; listeners run in
     * either case.
     */
    fun delete(url: String): Int {
        try {
            val toDelete = instance.collectDataDao().find(url)
            return toDelete?.run {
                instance.collectDataDao().delete(this)
            } ?: 0
        } finally {
            callbacks.toList().forEach { it() }
        }
    }

}
