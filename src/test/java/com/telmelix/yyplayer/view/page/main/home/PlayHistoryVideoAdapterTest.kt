/*
 * Checks that PlayHistoryVideoAdapter binds a video saved through PlayVideoHistoryManager and
 * passes that video to clickListener when its row is tapped.
 */
package com.telmelix.yyplayer.view.page.main.home

import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.telmelix.yyplayer.database.PlayVideoHistoryManager
import com.telmelix.yyplayer.model.entity.bean.LocalVideoData
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class PlayHistoryVideoAdapterTest {

    @Test
    fun bindsPlayedVideosWithTheirTimes() {
        // History is cleared first, so position 0 is the video added here.
        PlayVideoHistoryManager.clear()
        PlayVideoHistoryManager.add(LocalVideoData().apply {
            // The duration is in milliseconds: 3,723,000 ms is 1 h 2 min 3 s, shown as 01:02:03.
            // addTime is in seconds, so the expected date multiplies it by 1000.
            videoName = "海边.mp4"; videoUrl = "/sdcard/DCIM/sea.mp4"; videoDuration = 3_723_000L; addTime = 1_700_000_000L
        })
        val adapter = PlayHistoryVideoAdapter()
        adapter.items += PlayVideoHistoryManager.getAll()
        var played: LocalVideoData? = null
        adapter.clickListener = { played = it }
        val holder = adapter.onCreateViewHolder(FrameLayout(ApplicationProvider.getApplicationContext()), 0)
        adapter.onBindViewHolder(holder, 0)

        assertEquals("海边.mp4", holder.nameText.text)
        assertEquals("01:02:03", holder.durationText.text)
        // The expected text uses the same pattern and locale as the date shown by the adapter.
        val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date(1_700_000_000_000L))
        assertEquals(date, holder.dateText.text)
        holder.itemView.performClick()
        assertEquals("/sdcard/DCIM/sea.mp4", played!!.videoUrl)
    }
}
