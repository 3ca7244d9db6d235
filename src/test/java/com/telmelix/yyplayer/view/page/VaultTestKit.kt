/*
 * Test fixtures for the vault and player screens. FakeMediaProvider answers MediaStore queries
 * from in-memory rows under the media authority, and addVideo and addImage insert rows for files
 * that writeFile and writePng create. ParamsShadowMediaPlayer, registerVideo and surface let
 * MediaPlayer prepare and play a given file. The remaining helpers run the main looper, lay out
 * RecyclerView rows, read toasts and press dialog buttons.
 */
package com.telmelix.yyplayer.view.page

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.view.widget.common.CommonDialog
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Stands in for the system media provider: rows live in memory, newest DATE_ADDED first. */
class FakeMediaProvider : ContentProvider() {
    /**
     * Rows are grouped under images or video, and every cursor query returns is also kept in
     * cursors.
     */
    val rows = mutableMapOf<String, MutableList<ContentValues>>()
    val cursors = mutableListOf<Cursor>()

    override fun onCreate() = true

    /**
     * Any URI with an images path segment counts as images; every other URI, audio included,
     * counts as video.
     */
    private fun kind(uri: Uri) = if (uri.pathSegments.contains("images")) "images" else "video"

    /**
     * Selection, arguments and sort order are ignored; rows come back newest DATE_ADDED first, a
     * missing date counts as 0, and a column absent from a row reads null. A null projection fails
     * the !!.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        val cursor = MatrixCursor(projection!!)
        rows[kind(uri)].orEmpty().sortedByDescending { it.getAsLong(MediaStore.MediaColumns.DATE_ADDED) ?: 0 }
            .forEach { row -> cursor.addRow(projection.map { row.get(it) }) }
        cursors += cursor
        return cursor
    }

    /**
     * The values are copied, and the returned id is the row's 1-based position in its list: the
     * first video inserted gets id 1, whatever _ID it carries.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val list = rows.getOrPut(kind(uri)) { mutableListOf() }
        list += ContentValues(values)
        return ContentUris.withAppendedId(uri, list.size.toLong())
    }

    /**
     * Both report one row affected without changing any stored row.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 1
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 1
    override fun getType(uri: Uri): String? = null

    companion object {
        /**
         * Registers the provider under the media authority, the one MediaStore URIs use.
         */
        fun install(): FakeMediaProvider = Robolectric.setupContentProvider(FakeMediaProvider::class.java, "media")
    }
}

fun FakeMediaProvider.addVideo(file: File, durationMs: Long, added: Long) {
    insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
        // _ID reuses the added time, so two files added with the same value share an id.
        put(MediaStore.Video.Media._ID, added)
        put(MediaStore.Video.Media.DATA, file.path)
        put(MediaStore.Video.Media.SIZE, file.length())
        put(MediaStore.Video.Media.DISPLAY_NAME, file.name)
        put(MediaStore.Video.Media.TITLE, file.nameWithoutExtension)
        put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
        put(MediaStore.Video.Media.DURATION, durationMs)
        put(MediaStore.Video.Media.DATE_ADDED, added)
    })
}

fun FakeMediaProvider.addImage(file: File, added: Long) {
    insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
        put(MediaStore.Images.Media._ID, added)
        put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
        put(MediaStore.Images.Media.DATA, file.path)
        put(MediaStore.Images.Media.DATE_ADDED, added)
    })
}

fun writeFile(dir: File, name: String, size: Int = 2048): File =
    File(dir.apply { mkdirs() }, name).apply { writeBytes(ByteArray(size) { it.toByte() }) }

fun writePng(dir: File, name: String): File = File(dir.apply { mkdirs() }, name).apply {
    // A real 8x8 PNG, so image decoders can read the file.
    outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun idleMs(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms))

/** Lays the list out and returns row [i]. */
fun androidx.recyclerview.widget.RecyclerView.row(i: Int): android.view.View {
    idle()
    val exactly = android.view.View.MeasureSpec.EXACTLY
    // Measuring at an exact 1080x1920 and laying out makes RecyclerView bind the rows that fit;
    // the !! fails when row i falls outside that height.
    measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, exactly), android.view.View.MeasureSpec.makeMeasureSpec(1920, exactly))
    layout(0, 0, 1080, 1920)
    return findViewHolderForAdapterPosition(i)!!.itemView
}

/** Runs the main looper until [done] holds; the vault's copies run on an IO coroutine. */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
        idle()
    }
}

fun latestToast(): String? =
    ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.app_toast_message)?.text?.toString()

/** Presses the confirm button of the BaseActivity confirm dialog that is showing. */
fun confirmDialog(activity: FragmentActivity) {
    idle()
    // Takes the newest CommonDialog among the fragments; last() throws when no dialog is showing.
    val dialog = activity.supportFragmentManager.fragments.filterIsInstance<CommonDialog>().last()
    dialog.requireView().findViewById<TextView>(R.id.common_dialog_confirm).performClick()
    idle()
}

fun Activity.click(id: Int) {
    findViewById<android.view.View>(id).performClick()
    idle()
}

/** MediaPlayer's playback params and frame size are native; this keeps the last params set and gives a 1280x720 frame. */
@org.robolectric.annotation.Implements(android.media.MediaPlayer::class)
class ParamsShadowMediaPlayer : org.robolectric.shadows.ShadowMediaPlayer() {
    /**
     * Starts at speed 1, so a read before any set returns normal speed.
     */
    private var params = android.media.PlaybackParams().setSpeed(1f)

    @org.robolectric.annotation.Implementation
    protected fun setPlaybackParams(p: android.media.PlaybackParams) {
        params = p
    }

    @org.robolectric.annotation.Implementation
    protected fun getPlaybackParams(): android.media.PlaybackParams = params

    @org.robolectric.annotation.Implementation
    override fun getVideoWidth() = 1280

    @org.robolectric.annotation.Implementation
    override fun getVideoHeight() = 720
}

/** Lets the player and the metadata reader know [file] as a video of [durationMs]. */
fun registerVideo(file: File, durationMs: Int) {
    val source = org.robolectric.shadows.util.DataSource.toDataSource(file.path)
    // The player and the metadata reader share one DataSource key; the second MediaInfo value is
    // the 10 ms preparation delay, and the retriever's duration is stored as text.
    org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(source, org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(durationMs, 10))
    org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(source, android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "$durationMs")
}

/** Tells the player's SurfaceView callbacks that the surface exists (or is gone). */
fun Activity.surface(created: Boolean) {
    val holder = shadowOf(findViewById<android.view.SurfaceView>(R.id.surface_view)).fakeSurfaceHolder
    // The callbacks are copied before iteration so that callbacks which register or remove others
    // do not disturb the loop; idleMs then advances the clock 100 ms to run delayed work.
    holder.callbacks.toList().forEach { if (created) it.surfaceCreated(holder) else it.surfaceDestroyed(holder) }
    idleMs(100)
}
