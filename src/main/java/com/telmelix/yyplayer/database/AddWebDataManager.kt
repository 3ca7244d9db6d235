/*
 * Stores added-web entries in a Room database opened on first use, forwarding each call
 * synchronously to its DAO on the caller's thread. Most write methods then run the registered
 * no-argument callbacks so listeners can reload; reads return DAO results directly. Listeners must
 * unregister with the same lambda reference they registered.
 */
package com.telmelix.yyplayer.database

import androidx.room.Room
import com.telmelix.yyplayer.MyApplication
import com.telmelix.yyplayer.model.entity.bean.AddWebData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object AddWebDataManager {
    /**
     * Created on first access after making the parent directory; a schema version change drops the
     * stored rows instead of migrating them.
     */
    private val instance: AddWebDatabase by lazy {
        val path = MyApplication.application.getDatabasePath("add_web_data_database_path.db").parentFile // 获取父目录路径
        path?.mkdirs()

        Room.databaseBuilder(MyApplication.application, AddWebDatabase::class.java, "add_web_data_database_path.db")
            .fallbackToDestructiveMigration()
            .allowMainThreadQueries()
            .enableMultiInstanceInvalidation()
            .setQueryExecutor { command -> GlobalScope.launch { command.run() } }// 接管线程
            .build()
    }

    private val callbacks = mutableListOf<() -> Unit>()

    fun add(data: AddWebData): Long {
        // The finally block notifies listeners even if the DAO call throws, before the exception
        // propagates.
        try {
            return instance.addWebDataDao().insert(data)
        } finally {
            // Iterating a copy lets a callback register or unregister listeners without a
            // ConcurrentModificationException.
            callbacks.toList().forEach { it() }
        }
    }

    fun delete(data: AddWebData): Int {
        try {
            return instance.addWebDataDao().delete(data)
        } finally {
            callbacks.toList().forEach { it() }
        }
    }

    fun delete(datas: List<AddWebData>): Int {
        try {
            return instance.addWebDataDao().delete(datas)
        } finally {
            callbacks.toList().forEach { it() }
        }
    }

    fun update(data: AddWebData): Int {
        try {
            return instance.addWebDataDao().update(data)
        } finally {
            callbacks.toList().forEach { it() }
        }
    }

    fun update(datas: List<AddWebData>): Int {
        try {
            return instance.addWebDataDao().update(datas)
        } finally {
            callbacks.toList().forEach { it() }
        }
    }

    fun get(id: Long): AddWebData {
        return instance.addWebDataDao().get(id)
    }

    fun getAll(): List<AddWebData> {
        return instance.addWebDataDao().getAll()
    }

    fun getAllAddData(): MutableList<AddWebData> {
        return instance.addWebDataDao().getAllAddData()
    }

    fun getByType(type: String): MutableList<AddWebData> {
        return instance.addWebDataDao().getByType(type)
    }

    fun clear() {
        try {
            instance.addWebDataDao().clear()
        } finally {
            callbacks.toList().forEach { it() }
        }
    }

    /**
     * Replaces the table contents: clear, then insert, then one notification; an empty list leaves
     * the table empty.
     */
    fun create(datas: List<AddWebData>) {
        instance.addWebDataDao().clear()
        instance.addWebDataDao().insert(datas)
        callbacks.toList().forEach { it() }
    }

    fun registerCallback(callback: () -> Unit) {
        callbacks.add(callback)
    }

    /**
     * Lambdas compare by identity, so a newly written equal-looking lambda removes nothing.
     */
    fun unregisterCallback(callback: () -> Unit) {
        callbacks.remove(callback)
    }

    fun deleteList(list: List<AddWebData>) {
        instance.addWebDataDao().delete(list)
    }

    fun find(url: String): Boolean {
        return instance.addWebDataDao().find(url) != null
    }

    /**
     * Looks the row up by URL first; with no match it returns 0 rows and listeners still run.
     */
    fun delete(url: String): Int {
        try {
            val toDelete = instance.addWebDataDao().find(url)
            return toDelete?.run {
                instance.addWebDataDao().delete(this)
            } ?: 0
        } finally {
            callbacks.toList().forEach { it() }
        }
    }

}
