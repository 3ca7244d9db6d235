/*
 * Keeps app settings as key-value rows in a Room database and exposes each one as a typed Kotlin
 * property. A lazily built database supplies the DAO for one RoomPreferenceDataStore. Every
 * property delegates its reads and writes to that store under a fixed string key, with a lambda
 * giving the value used when nothing is stored.
 */
package com.lorlario.lamaiads.database

import androidx.room.Room
import appcontext.AppContext
import com.lorlario.lamaiads.database.preference.KeyValueDatabase
import com.lorlario.lamaiads.database.preference.RoomPreferenceDataStore
import com.lorlario.lamaiads.ktls.boolean
import com.lorlario.lamaiads.ktls.int
import com.lorlario.lamaiads.ktls.long
import com.lorlario.lamaiads.ktls.string
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object LamaiSettings {
    /**
     * The parent directory of the database file is created before Room builds it; the safe call
     * skips this step when there is no parent.
     */
    private val instance by lazy {
        AppContext.getContext().getDatabasePath("lamai_settings_path.db").parentFile?.mkdirs()
        // A schema change without a migration wipes the stored settings, and invalidation is
        // shared with instances in other processes. Each query runs in a new GlobalScope
        // coroutine.
        Room.databaseBuilder(AppContext.getContext(),KeyValueDatabase::class.java,"lamai_settings_path.db")
        .allowMainThreadQueries().fallbackToDestructiveMigration().enableMultiInstanceInvalidation()
        // 查询在协程中执行
        .setQueryExecutor { GlobalScope.launch { it.run() } }.build() }
    /**
     * Building the store reads instance, so the database opens as soon as this object is first
     * used.
     */
    val dataStore = RoomPreferenceDataStore( instance.keyValuePairDao())

    var oaid by dataStore.string("oaid"){ "" }

    /**
     * Stored keys are the strings, not the property names. Renaming a property is harmless, but
     * changing a key orphans values already saved, as with IMEI here and innerDataSuccess further
     * down.
     */
    var imei by dataStore.string("IMEI"){ "" }

    var androidId by dataStore.string("ANDROID_ID"){ "" }

    var isAnalysis by dataStore.boolean("isAnalysis"){ false }

    var userAgent by dataStore.string("userAgent"){ "" }

    var isNewer by dataStore.boolean("isNewer"){ true }

    var lastStepCount by dataStore.int("lastStepCount"){ 0 }

    var stepCount by dataStore.int("stepCount"){ 0 }

    var stepTime by dataStore.long("stepTime"){ 0L }

    var stepReport by dataStore.int("stepReport"){ 0 }

    var isLockScreenEnable by dataStore.boolean("isLockScreenEnable"){false}

    var searchEngine by dataStore.int("searchEngine"){ 0 }

    var iconAlisa by dataStore.int("iconAlisa") { 0 }

    //应用保护密码
    var password by dataStore.string("password") { "" }

    //应用字体大小
    var fontSize by dataStore.int("fontSize") { 4 }

    //界面风格
    var fragmentStyle by dataStore.int("fragmentStyle") { 0 }

    //刷新内置数据开关
    var innerData by dataStore.boolean("innerData"){ false }

    //内置数据刷新成功开关
    var innerSuccess by dataStore.boolean("innerDataSuccess"){ false }

    var freeTrial by dataStore.int("freeTrial"){ 0 }

    //用户有无观看视频获取免费次数
    var rewardedVideo by dataStore.int("rewardedVideo"){ 0 }

    //用户有无接收免费使用次数
    var hasGetFree by dataStore.int("hasGetFree"){ 3 }

    var amount by dataStore.int("amount"){ 0 }

    var orderNo by dataStore.string("orderNo"){ "" }

    var question by dataStore.string("question"){ "" }

    var answer by dataStore.string("answer"){ "" }

    //微信id
    var wechatAppId by dataStore.string("wechatAppId"){ "" }

    //可见密码提示
    var isVisiblePwdHint by dataStore.boolean("isVisiblePwdHint"){ false }

    //私密浏览
    var isPrivateBrowsing by dataStore.boolean("isPrivateBrowsing"){ false }

    //窗口锁定
    var isWindowLocked by dataStore.boolean("isWindowLocked"){ false }

}
