/*
 * Tests the local video tab. After storage read permission is granted, MainActivity lists the
 * videos added to FakeMediaProvider and opens VideoPlayActivity with a row's path.
 * LocalVideoViewModel is also checked on its own to close its query cursor when nothing is found.
 */
package com.telmelix.yyplayer.view.page.main.localvideo

import android.Manifest
import android.os.Environment
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.view.page.*
import com.telmelix.yyplayer.view.page.main.MainActivity
import com.telmelix.yyplayer.view.page.video.play.VideoPlayActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocalVideoFragmentTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun asksForPermissionThenListsDeviceVideosAndPlaysOne() {
        val media = FakeMediaProvider.install()
        val dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        // clip.mp4 is written with 3,000 bytes, which the row shows as 2.93 KB because 3000 / 1024
        // is about 2.93.
        val clip = writeFile(dcim, "clip.mp4", 3_000)
        media.addVideo(writeFile(dcim, "old.mp4"), 1_000, 10)
        // A duration of 65,000 ms is shown as 00:01:05.
        media.addVideo(clip, 65_000, 20)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.click(R.id.btnMainSearch)
        // confirmDialog accepts the prompt that appears before the system permission request.
        confirmDialog(activity)
        val asked = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), asked.requestedPermissions)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Grants the permission and then reports the result. A result of 0 is
        // PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(0))
        idle()

        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_video)
        assertEquals(2, list.adapter!!.itemCount)
        // Row 0 is clip.mp4, the entry added with 20 rather than 10 as its last value.
        val row = list.row(0)
        assertEquals("clip.mp4", row.findViewById<TextView>(R.id.tv_video_name).text)
        assertEquals("2.93 KB", row.findViewById<TextView>(R.id.tv_video_size).text)
        assertEquals("00:01:05", row.findViewById<TextView>(R.id.tv_video_time).text)
        row.performClick()
        val play = shadowOf(activity).nextStartedActivity
        assertEquals(VideoPlayActivity::class.java.name, play.component!!.className)
        assertEquals(clip.path, play.getStringExtra("video_path"))
    }

    @Test
    fun noVideosLeaveAnEmptyListAndNoOpenCursor() {
        val media = FakeMediaProvider.install()
        val model = LocalVideoViewModel()
        model.loadVideos(app, true)
        assertEquals(0, model.videos.value!!.size)
        // Even with no rows, the view model must close the one cursor it opened.
        assertTrue(media.cursors.single().isClosed)
    }
}
