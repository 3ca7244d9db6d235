package com.lorlario.lamaiads.database.preference

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 一条设置：值统一按字符串保存，由 RoomPreferenceDataStore 转换类型
 */
@Entity(tableName = "key_value_pair")
data class KeyValuePair(
    @PrimaryKey
    val key: String,
    val value: String
)
