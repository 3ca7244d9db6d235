/*
 * Tests the private picture folder. Importing gallery pictures through the picker moves them into
 * the app's external pictures folder, and manage mode deletes, renames and moves pictures back to
 * the public album. Pictures are real files written with writePng, and gallery queries are
 * answered by FakeMediaProvider, with one addImage call per file. Helpers from the page package,
 * such as click, row, waitUntil, latestToast and confirmDialog, come in through the wildcard
 * import, and HomeKit.reset runs after each test.
 */
package com.telmelix.yyplayer.view.page.picture.privacy

import android.Manifest
import android.app.Activity
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.view.page.*
import com.telmelix.yyplayer.view.page.picture.pick.LocalPictureAdapter
import com.telmelix.yyplayer.view.page.picture.pick.PicturePickActivity
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PrivacyPictureActivityTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * A getter, so the folder is looked up on each use. The manage tests write files here before
     * opening the screen and expect the screen to list them.
     */
    private val vault: File get() = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!

    private fun open() = Robolectric.buildActivity(PrivacyPictureActivity::class.java).setup().get()

    private fun PrivacyPictureActivity.list() = findViewById<RecyclerView>(R.id.recycler_view)

    /**
     * Names are sorted, so the checks do not depend on the adapter's order.
     */
    private fun PrivacyPictureActivity.names() =
        (list().adapter as PrivacyPictureAdapter).items.map { it.name }.sorted()

    @After
    fun tearDown() = HomeKit.reset()

    @Test
    fun importsGalleryPicturesIntoTheVault() {
        // Storage read and write permissions are granted on the application shadow before the
        // gallery is read.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val provider = FakeMediaProvider.install()
        val photos = (1..6).map { writePng(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "cat$it.png") }
        photos.forEachIndexed { i, photo -> provider.addImage(photo, i.toLong()) }
        val screen = HomeKit.behindGate("13800000662", R.id.fag_main_btn_p_photo, PrivacyPictureActivity::class.java)
        assertEquals("选择图片", screen.findViewById<TextView>(R.id.btn_add_video).text)
        assertEquals(0, screen.list().adapter!!.itemCount)

        screen.click(R.id.btn_add_video)
        val request = shadowOf(screen).nextStartedActivityForResult
        assertEquals(PicturePickActivity::class.java.name, request.intent.component!!.className)
        val picker = Robolectric.buildActivity(PicturePickActivity::class.java, request.intent).setup().get()
        // All six pictures are ticked by tapping their rows. Confirming must finish the picker
        // with RESULT_OK and move the files, so none of the originals in DCIM still exists.
        photos.indices.forEach { picker.findViewById<RecyclerView>(R.id.recyclerView).row(it).performClick() }
        picker.click(R.id.btn_confirm)
        waitUntil { picker.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals("图片已保存到私有目录", latestToast())
        assertTrue(photos.none { it.exists() })

        // The picker result is fed back with a null intent. After it, the screen's list must go
        // from 0 items to 6.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertEquals(photos.size, screen.list().adapter!!.itemCount)
    }

    @Test
    fun pickerSelectsAtMostNineAndStillUnselects() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val provider = FakeMediaProvider.install()
        (1..10).forEach { provider.addImage(writePng(app.cacheDir, "p$it.png"), it.toLong()) }
        val list = Robolectric.buildActivity(PicturePickActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.recyclerView)
        (0..9).forEach { list.row(it).findViewById<View>(R.id.image_check).performClick() }
        val adapter = list.adapter as LocalPictureAdapter
        assertEquals(9, adapter.getSelectedItems().size)
        list.row(0).performClick()
        assertEquals(8, adapter.getSelectedItems().size)
    }

    @Test
    fun selectedPicturesAreDeletedRenamedAndMovedBack() {
        listOf("a.png", "b.png", "c.png").forEach { writePng(vault, it) }
        val screen = open()
        screen.click(R.id.btn_manage)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.group_manage).visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.btn_all_pick).visibility)
        fun select(name: String) =
            screen.list().row((screen.list().adapter as PrivacyPictureAdapter).items.indexOfFirst { it.name == name }).performClick()

        select("a.png")
        screen.click(R.id.btn_delete)
        confirmDialog(screen)
        assertEquals(listOf("b.png", "c.png"), screen.names())

        select("b.png")
        screen.click(R.id.btn_rename)
        val dialog = screen.supportFragmentManager.findFragmentByTag("renameVideoDialog") as RenameDialog
        dialog.requireView().findViewById<EditText>(R.id.inputSearch).setText("海边")
        dialog.requireView().findViewById<TextView>(R.id.btnConfirm).performClick()
        assertEquals(listOf("c.png", "海边.jpg"), screen.names())

        // The public Pictures folder is created before the move, and both moved files must exist
        // there afterwards.
        val album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        screen.click(R.id.btn_all_pick)
        screen.click(R.id.btn_go_back_album)
        waitUntil { latestToast() == "图片已保存到相册" }
        assertEquals(emptyList<String>(), screen.names())
        assertTrue(File(album, "c.png").exists() && File(album, "海边.jpg").exists())
    }

    @Test
    fun emptySelectionIsRefused() {
        writePng(vault, "a.png")
        val screen = open()
        screen.click(R.id.btn_manage)
        for (id in listOf(R.id.btn_delete, R.id.btn_go_back_album)) {
            screen.click(id)
            assertEquals("您还未选中图片", latestToast())
        }
        screen.click(R.id.btn_rename)
        assertEquals("请选择单个文件进行重命名", latestToast())
        assertEquals(listOf("a.png"), screen.names())
    }
}
