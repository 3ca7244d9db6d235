/*
 * Robolectric tests for PrivacyVideoActivity, which lists video files in the app's external Movies
 * folder. The first test goes in through HomeKit.behindGate, confirms the dialog, grants storage
 * permission, picks a device clip in VideoPickActivity, returns the result and opens the imported
 * video in VideoPlayActivity. The second test writes files into the folder directly, then deletes,
 * renames and moves one back to the media store. HomeKit.reset runs after each test.
 */
package com.telmelix.yyplayer.view.page.video.privacy

import android.Manifest
import android.app.Activity
import android.os.Environment
import android.provider.MediaStore
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.view.page.*
import com.telmelix.yyplayer.view.page.picture.privacy.RenameDialog
import com.telmelix.yyplayer.view.page.video.pick.VideoPickActivity
import com.telmelix.yyplayer.view.page.video.play.VideoPlayActivity
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PrivacyVideoActivityTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * The screen lists the files in this folder, so files written here show up without an import.
     */
    private val vault: File get() = app.getExternalFilesDir(Environment.DIRECTORY_MOVIES)!!

    private fun PrivacyVideoActivity.list() = findViewById<RecyclerView>(R.id.recycler_view)
    private fun PrivacyVideoActivity.items() = (list().adapter as PrivacyVideoAdapter).items
    /**
     * Taps the row whose item has the given name. An unknown name gives index -1.
     */
    private fun PrivacyVideoActivity.tap(name: String) = list().row(items().indexOfFirst { it.name == name }).performClick()

    @After
    fun tearDown() = HomeKit.reset()

    @Test
    fun importsDeviceVideosAndPlaysOne() {
        val media = FakeMediaProvider.install()
        val clip = writeFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "clip.mp4")
        media.addVideo(clip, 4_000, 1)
        val screen = HomeKit.behindGate("13800000661", R.id.fag_main_btn_p_video, PrivacyVideoActivity::class.java)
        assertEquals("私人视频", screen.findViewById<TextView>(R.id.value_title).text)

        screen.click(R.id.btn_add_video)
        confirmDialog(screen)
        val asked = shadowOf(screen).lastRequestedPermission
        // Both storage permissions are requested together. They are granted on the shadow
        // application, and then the callback is called with result 0 for each, which is
        // PERMISSION_GRANTED.
        assertArrayEquals(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), asked.requestedPermissions)
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(0, 0))
        val request = shadowOf(screen).nextStartedActivityForResult
        assertEquals(VideoPickActivity::class.java.name, request.intent.component!!.className)

        val picker = Robolectric.buildActivity(VideoPickActivity::class.java, request.intent).setup().get()
        picker.findViewById<RecyclerView>(R.id.recycler_view).row(0).performClick()
        picker.click(R.id.btn_confirm)
        // The import ends off the main thread. Once the picker finishes OK, the source clip no
        // longer exists.
        waitUntil { picker.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertFalse(clip.exists())

        // Handing the OK result back reloads the list with the one imported video.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertEquals(1, screen.items().size)
        screen.tap(screen.items()[0].name)
        val play = shadowOf(screen).nextStartedActivity
        assertEquals(VideoPlayActivity::class.java.name, play.component!!.className)
        // Tapping a row outside manage mode plays it, with the item's path passed as video_path.
        assertEquals(screen.items()[0].path, play.getStringExtra("video_path"))
    }

    @Test
    fun selectedVideosAreDeletedRenamedAndMovedBack() {
        val media = FakeMediaProvider.install()
        listOf("a.mp4", "b.mp4").forEach { writeFile(vault, it) }
        val screen = Robolectric.buildActivity(PrivacyVideoActivity::class.java).setup().get()
        screen.click(R.id.btn_manage)
        // In manage mode, delete with nothing selected shows the not-selected toast.
        screen.click(R.id.btn_delete)
        assertEquals("您还未选中视频", latestToast())

        screen.tap("a.mp4")
        screen.click(R.id.btn_delete)
        confirmDialog(screen)
        assertEquals(listOf("b.mp4"), screen.items().map { it.name })

        screen.tap("b.mp4")
        screen.click(R.id.btn_rename)
        val dialog = screen.supportFragmentManager.findFragmentByTag("renameVideoDialog") as RenameDialog
        dialog.requireView().findViewById<EditText>(R.id.inputSearch).setText("海边")
        dialog.requireView().findViewById<TextView>(R.id.btnConfirm).performClick()
        // Renaming keeps the .mp4 extension, so "海边" becomes "海边.mp4".
        assertEquals(listOf("海边.mp4"), screen.items().map { it.name })

        val published = ByteArrayOutputStream()
        // Bytes written to media row 1 are captured here, so the copy back to the album can be
        // measured.
        shadowOf(app.contentResolver).registerOutputStream(
            MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY).buildUpon().appendPath("1").build(), published)
        screen.tap("海边.mp4")
        screen.click(R.id.btn_go_back_album)
        waitUntil { latestToast() == "视频已保存到相册" }
        // Moving the file back copies 2048 bytes to the media store and adds one video row with
        // the new name. It also removes the file from the list.
        assertEquals(2048, published.size())
        assertEquals("海边.mp4", media.rows["video"]!!.single().getAsString(MediaStore.Video.Media.DISPLAY_NAME))
        assertEquals(0, screen.items().size)
    }
}
