/*
 * Robolectric tests for VideoPickActivity against FakeMediaProvider and the folder table in
 * VideoFilesDataManager. The main test selects a clip and uses the add-files sheet to create a
 * folder, fill it, refuse a duplicate, rename it, open it in VideoPlayListActivity and delete it.
 * Dialogs are found by fragment tag after idling, because fragment transactions commit only when
 * the looper runs. The other tests check the limit of nine selected videos and that confirming
 * with nothing selected is refused.
 */
package com.telmelix.yyplayer.view.page.video.pick

import android.os.Environment
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.database.VideoFilesDataManager
import com.telmelix.yyplayer.view.page.*
import com.telmelix.yyplayer.view.page.video.fils.RenameFilesDialog
import com.telmelix.yyplayer.view.page.video.play.VideoPlayListActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoPickActivityTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Idles first so that pending fragment transactions commit before the lookup. A missing tag
     * makes the cast throw.
     */
    private inline fun <reified T : DialogFragment> FragmentManager.dialog(tag: String): T {
        idle()
        return findFragmentByTag(tag) as T
    }

    /**
     * Fills the input, presses the button, then idles so the resulting list or database change is
     * applied.
     */
    private fun DialogFragment.type(inputId: Int, text: String, buttonId: Int) {
        requireView().findViewById<EditText>(inputId).setText(text)
        requireView().findViewById<TextView>(buttonId).performClick()
        idle()
    }

    @Test
    fun selectedVideosGoIntoFoldersThatCanBeRenamedPlayedAndDeleted() {
        // Folders left by earlier tests are deleted, so the single() checks below see only this
        // test's folder.
        VideoFilesDataManager.getAll().forEach { VideoFilesDataManager.delete(it) }
        val clip = writeFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "clip.mp4")
        // The written clip is registered with the fake media provider so the picker lists it as
        // row 0.
        FakeMediaProvider.install().addVideo(clip, 4_000, 1)
        val picker = Robolectric.buildActivity(VideoPickActivity::class.java).setup().get()
        picker.findViewById<RecyclerView>(R.id.recycler_view).row(0).performClick()

        picker.click(R.id.btn_add_files)
        var sheet = picker.supportFragmentManager.dialog<AddFilesDialog>("add_files_dialog")
        var folders = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Row 0 of the sheet is the create-folder entry. The new folder appears as row 1.
        folders.row(0).performClick()
        sheet.childFragmentManager.dialog<CreateFilesDialog>("create_files_dialog")
            .type(R.id.input_search, "旅行", R.id.btn_confirm)
        assertEquals("旅行", folders.row(1).findViewById<TextView>(R.id.tv_name).text)
        // Picking a folder adds the selected clip and closes the sheet, which may show as removing
        // or as already having no dialog.
        folders.row(1).performClick()
        idle()
        assertTrue(sheet.isRemoving || sheet.dialog == null)
        val folder = VideoFilesDataManager.getAll().single()
        assertEquals(listOf(clip.path), folder.videoList.map { it.videoUrl })

        picker.click(R.id.btn_add_files)
        sheet = picker.supportFragmentManager.dialog("add_files_dialog")
        folders = sheet.requireView().findViewById(R.id.recycler_view)
        assertEquals("1 个", folders.row(1).findViewById<TextView>(R.id.count).text)
        // Adding the same clip again is refused with a toast, and the folder still holds one
        // video.
        folders.row(1).performClick()
        assertEquals("该视频已被添加过了", latestToast())
        assertEquals(1, VideoFilesDataManager.getAll().single().videoList.size)

        folders.row(1).findViewById<android.view.View>(R.id.pop).performClick()
        picker.supportFragmentManager.dialog<RenameFilesDialog>("rename_files_dialog").requireView()
            .findViewById<TextView>(R.id.btn_rename).performClick()
        // Rename reuses CreateFilesDialog with a different title. Confirming updates both the
        // database and the row.
        val rename = picker.supportFragmentManager.dialog<CreateFilesDialog>("create_files_dialog")
        assertEquals("修改文件名", rename.requireView().findViewById<TextView>(R.id.value_title).text)
        rename.type(R.id.input_search, "海边", R.id.btn_confirm)
        assertEquals("海边", VideoFilesDataManager.getAll().single().title)
        assertEquals("海边", folders.row(1).findViewById<TextView>(R.id.tv_name).text)

        folders.row(1).findViewById<android.view.View>(R.id.arrow).performClick()
        val play = shadowOf(picker).nextStartedActivity
        assertEquals(VideoPlayListActivity::class.java.name, play.component!!.className)
        // The folder id travels as VIDEO_FILES_DATA_ID. A default of -1 would show that the extra
        // is missing.
        assertEquals(folder.id, play.getLongExtra("VIDEO_FILES_DATA_ID", -1))

        folders.row(1).findViewById<android.view.View>(R.id.pop).performClick()
        picker.supportFragmentManager.dialog<RenameFilesDialog>("rename_files_dialog").requireView()
            .findViewById<TextView>(R.id.btn_delete).performClick()
        idle()
        assertEquals(0, VideoFilesDataManager.getAll().size)
        // After delete, only the create-folder row is left.
        assertEquals(1, folders.adapter!!.itemCount)
    }

    @Test
    fun pickerSelectsAtMostNineAndStillUnselects() {
        val provider = FakeMediaProvider.install()
        (1..10).forEach { provider.addVideo(writeFile(app.cacheDir, "v$it.mp4"), 1_000, it.toLong()) }
        val list = Robolectric.buildActivity(VideoPickActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.recycler_view)
        (0..9).forEach { list.row(it).findViewById<android.view.View>(R.id.select_checkbox).performClick() }
        assertEquals("最多只能选择9个视频", latestToast())
        val adapter = list.adapter as LocalVideoAdapter
        assertEquals(9, adapter.selectedVideos.size)
        // Clicking an already selected row unselects it even at the limit, so 9 becomes 8.
        list.row(0).performClick()
        assertEquals(8, adapter.selectedVideos.size)
    }

    @Test
    fun confirmWithoutSelectionIsRefused() {
        FakeMediaProvider.install()
        val picker = Robolectric.buildActivity(VideoPickActivity::class.java).setup().get()
        // An empty provider shows the empty view. Confirming then shows a toast and keeps the
        // picker open.
        assertEquals(android.view.View.VISIBLE, picker.findViewById<android.view.View>(R.id.empty_view).visibility)
        picker.click(R.id.btn_confirm)
        assertEquals("您还未选中视频", latestToast())
        assertTrue(!picker.isFinishing)
    }
}
