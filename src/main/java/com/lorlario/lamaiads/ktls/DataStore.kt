/*
 * Property delegates over RoomPreferenceDataStore: each read queries the store and each assignment
 * writes straight through, with no copy cached inside the delegate.
 */
package com.lorlario.lamaiads.ktls

import com.lorlario.lamaiads.database.preference.RoomPreferenceDataStore
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * default() is evaluated on every read, even when a value is stored, because it is passed as an
 * argument before the lookup runs.
 */
fun RoomPreferenceDataStore.string(key: String, default: () -> String) = object : ReadWriteProperty<Any?, String> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): String = getString(key, default())

    // Assignment replaces the row for key immediately via putString.
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) = putString(key, value)
}

fun RoomPreferenceDataStore.boolean(key: String, default: () -> Boolean) = object : ReadWriteProperty<Any?, Boolean> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = getBoolean(key, default())

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) = putBoolean(key, value)
}

fun RoomPreferenceDataStore.int(key: String, default: () -> Int) = object : ReadWriteProperty<Any?, Int> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Int = getInt(key, default())

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) = putInt(key, value)
}

/**
 * Same pattern for Long; text that does not fit a Long reads as default().
 */
fun RoomPreferenceDataStore.long(key: String, default: () -> Long) = object : ReadWriteProperty<Any?, Long> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Long = getLong(key, default())

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Long) = putLong(key, value)
}
