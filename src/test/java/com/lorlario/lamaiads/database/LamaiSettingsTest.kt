/*
 * Robolectric test that LamaiSettings reads defaults for unset keys and persists writes to its
 * Room key-value database. reopened() opens a second KeyValueDatabase on the same file and reads
 * through a RoomPreferenceDataStore, so the checks see stored rows. At the end the test writes
 * false, 0 or empty to four keys; stepTime and userAgent keep their test values.
 */
package com.lorlario.lamaiads.database

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.lorlario.lamaiads.database.preference.KeyValueDatabase
import com.lorlario.lamaiads.database.preference.RoomPreferenceDataStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LamaiSettingsTest {

    /** A second database over the file LamaiSettings writes, as after an app restart. */
    private fun reopened(): RoomPreferenceDataStore {
        // Reads the Lazy in the private instance$delegate field; taking its value below builds the
        // database if it is not yet built.
        val field = LamaiSettings::class.java.getDeclaredField("instance\$delegate").apply { isAccessible = true }
        val path = (field.get(LamaiSettings) as Lazy<*>).value.let { it as KeyValueDatabase }.openHelper.writableDatabase.path!!
        val db = Room.databaseBuilder(ApplicationProvider.getApplicationContext(), KeyValueDatabase::class.java, path)
            .allowMainThreadQueries().build()
        return RoomPreferenceDataStore(db.keyValuePairDao())
    }

    @Test
    fun settingsPersistAndReadDefaultsWhenUnset() {
        // Keys nothing else writes read their defaults.
        assertEquals(4, LamaiSettings.fontSize)
        assertTrue(LamaiSettings.isNewer)
        assertEquals(0L, LamaiSettings.stepTime)
        assertEquals("", LamaiSettings.question)

        LamaiSettings.password = "[5, 6, 7, 8]"
        LamaiSettings.isWindowLocked = true
        LamaiSettings.iconAlisa = 3
        // Larger than Int.MAX_VALUE, so the check shows the full long is stored.
        LamaiSettings.stepTime = 1_700_000_000_123L
        LamaiSettings.userAgent = "Mozilla/5.0"
        LamaiSettings.innerData = true
        assertEquals("Mozilla/5.0", LamaiSettings.userAgent)
        assertTrue(LamaiSettings.innerData)

        val store = reopened()
        assertEquals("[5, 6, 7, 8]", store.getString("password", ""))
        assertTrue(store.getBoolean("isWindowLocked", false))
        assertEquals(3, store.getInt("iconAlisa", 0))
        assertEquals(1_700_000_000_123L, store.getLong("stepTime", 0L))
        assertEquals("Mozilla/5.0", store.getString("userAgent", ""))
        // An unwritten key reads the caller's default.
        assertFalse(store.getBoolean("neverSet", false))

        LamaiSettings.innerData = false
        LamaiSettings.isWindowLocked = false
        LamaiSettings.iconAlisa = 0
        LamaiSettings.password = ""
    }
}
