/*
 * Checks, under Robolectric, that choosing an icon on IconChangerActivity and confirming stores
 * its index in LamaiSettings.iconAlisa, leaves exactly one launcher alias enabled in the package
 * manager, and makes SplashActivity show the matching image. HomeKit.reset runs before the test so
 * that settings from other tests do not carry over. The alias check reads component states that
 * the confirm click has already written.
 */
package com.telmelix.yyplayer.view.page.icon

import android.content.ComponentName
import android.content.pm.PackageManager
import android.view.View
import android.widget.ImageView
import com.lorlario.lamaiads.database.LamaiSettings
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.view.page.HomeKit
import com.telmelix.yyplayer.view.page.HomeKit.click
import com.telmelix.yyplayer.view.page.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IconChangerTest {
    @Before
    fun setUp() = HomeKit.reset()

    @Test
    fun chosenIconEnablesOnlyItsAliasAndSplashShowsItsImage() {
        val a = Robolectric.buildActivity(IconChangerActivity::class.java).setup().get()
        // Choosing calculator2 should select both its button and its label, and clear the
        // selection on the launcher label.
        click(a, R.id.btn_calculator2)
        assertTrue(a.findViewById<View>(R.id.btn_calculator2).isSelected)
        assertTrue(a.findViewById<View>(R.id.label_calculator2).isSelected)
        assertFalse(a.findViewById<View>(R.id.label_launcher).isSelected)
        click(a, R.id.btn_confirm)
        // Index 3 is calculator2's position in the alias list below, where launcher is 0, so the
        // stored value and the single enabled alias must agree.
        assertEquals(3, LamaiSettings.iconAlisa)
        listOf("launcher", "calculator0", "calculator1", "calculator2", "calculator3", "calculator4", "calculator5")
            .forEachIndexed { i, alias ->
                val state = a.packageManager.getComponentEnabledSetting(ComponentName(a.packageName, "${a.packageName}.$alias"))
                assertEquals(alias, if (i == 3) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state)
            }

        // The lock settings are set before the splash is built. The assertion then reads which
        // resource the splash image's drawable was created from, through the Robolectric shadow.
        LamaiSettings.password = "[1, 2, 3, 4]"
        LamaiSettings.isLockScreenEnable = true
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val image = splash.findViewById<ImageView>(R.id.splash_image_view).drawable
        assertEquals(R.drawable.ic_icon_c, shadowOf(image).createdFromResId)
    }
}
