/*
 * Keeps a login token, an authorization flag and two JSON-encoded response objects in the private
 * "global_data" preferences file. Each property reads and writes straight through to the
 * preferences on every access. Object values go through Gson as JSON strings.
 */
package com.telmelix.yyplayer.model.entity.local

import android.content.Context
import android.content.SharedPreferences
import appcontext.AppContext
import com.google.gson.Gson
import com.telmelix.yyplayer.model.entity.response.InitializeData
import com.telmelix.yyplayer.model.entity.response.UserDetailData

/**
 * 全局登录数据，保存在 SharedPreferences 中，重启后仍在
 */
object GlobalData {
    private const val KEY_TOKEN = "token"
    private const val KEY_AUTHORIZATION = "isAuthorization"
    private const val KEY_USER_DETAIL = "userDetailData"
    private const val KEY_INITIALIZE = "initializeData"

    private val gson = Gson()
    /**
     * The preferences are looked up through AppContext on each access rather than held in a field,
     * so initialising GlobalData does not touch AppContext.
     */
    private val prefs: SharedPreferences
        get() = AppContext.getContext().getSharedPreferences("global_data", Context.MODE_PRIVATE)

    var token: String
        get() = prefs.getString(KEY_TOKEN, "") ?: ""
        set(value) {
            // apply writes to disk in the background, but the in-memory value changes at once, so
            // the next read sees the new token.
            prefs.edit().putString(KEY_TOKEN, value).apply()
        }

    val isAuthorization: Boolean
        get() = prefs.getBoolean(KEY_AUTHORIZATION, false)

    var userDetailData: UserDetailData?
        get() = readJson(KEY_USER_DETAIL, UserDetailData::class.java)
        set(value) = writeJson(KEY_USER_DETAIL, value)

    var initializeData: InitializeData?
        get() = readJson(KEY_INITIALIZE, InitializeData::class.java)
        set(value) = writeJson(KEY_INITIALIZE, value)

    fun putJsonData(data: UserDetailData) {
        userDetailData = data
    }

    fun putJsonData(data: InitializeData) {
        initializeData = data
    }

    /**
     * Only ever sets the flag to true; nothing in this object clears it.
     */
    fun putIsAuthorization() {
        prefs.edit().putBoolean(KEY_AUTHORIZATION, true).apply()
    }

    /**
     * Clears the token and user details, leaving the authorization flag and initializeData as they
     * were.
     */
    fun loginOut() {
        token = ""
        userDetailData = null
    }

    private fun <T> readJson(key: String, type: Class<T>): T? {
        // A missing key returns null without calling Gson.
        val json = prefs.getString(key, null) ?: return null
        return gson.fromJson(json, type)
    }

    private fun writeJson(key: String, value: Any?) {
        // A null value reaches putString as null, which removes the key, so readJson returns null
        // afterwards.
        prefs.edit().putString(key, value?.let { gson.toJson(it) }).apply()
    }
}
