/*
 * Typed get and put over KeyValuePairDao: every value is stored as its toString text and parsed
 * back on read, so each call is one database query or one write.
 */
package com.lorlario.lamaiads.database.preference

/**
 * 基于 Room 的键值存储，未保存过的键返回调用方给出的默认值
 */
class RoomPreferenceDataStore(private val dao: KeyValuePairDao) {

    fun getString(key: String, defValue: String): String = dao.get(key)?.value ?: defValue

    fun putString(key: String, value: String) {
        dao.put(KeyValuePair(key, value))
    }

    /**
     * Only exact "true" or "false" parse; a stored "TRUE" or "1" falls back to defValue.
     */
    fun getBoolean(key: String, defValue: Boolean): Boolean = dao.get(key)?.value?.toBooleanStrictOrNull() ?: defValue

    fun putBoolean(key: String, value: Boolean) = putString(key, value.toString())

    /**
     * Unparsable or out-of-range text also yields the default, e.g. "3000000000" for getInt.
     */
    fun getInt(key: String, defValue: Int): Int = dao.get(key)?.value?.toIntOrNull() ?: defValue

    fun putInt(key: String, value: Int) = putString(key, value.toString())

    fun getLong(key: String, defValue: Long): Long = dao.get(key)?.value?.toLongOrNull() ?: defValue

    fun putLong(key: String, value: Long) = putString(key, value.toString())
}
