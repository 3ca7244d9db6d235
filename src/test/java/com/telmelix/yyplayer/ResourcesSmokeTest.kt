/*
 * Checks that hard-coded resource ids match the generated R values: the literal string id must
 * equal R.string.footer_loading and load the same text, footer_no_more must share one id across
 * both R classes, and the inflated literal layout must hold progress_bar and textView.
 */
package com.telmelix.yyplayer

import android.app.Application
import android.view.LayoutInflater
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesSmokeTest {
    @Test
    fun literalIdsResolveToTheAppResources() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertEquals(0x7f1100a1, R.string.footer_loading)
        assertEquals(app.getString(R.string.footer_loading), app.getString(0x7f1100a1))
        assertEquals(R.string.footer_no_more, com.kwad.sdk.R.string.footer_no_more)
        val row = LayoutInflater.from(app).inflate(0x7f0b0128, null)
        assertNotNull(row.findViewById(R.id.progress_bar))
        assertNotNull(row.findViewById<TextView>(R.id.textView))
    }
}
