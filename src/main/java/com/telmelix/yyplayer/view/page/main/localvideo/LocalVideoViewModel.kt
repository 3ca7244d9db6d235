/*
 * Pages video rows from the device media store into observable LiveData for a local-video screen.
 * Each loadVideos call opens a fresh cursor sorted newest-first and reads rows into the shared
 * list. The fields lastPosition, limit and cursor carry state between calls. The cursor is closed
 * on every path that reaches it, both the early return and the read branch.
 */
package com.telmelix.yyplayer.view.page.main.localvideo

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import com.telmelix.yyplayer.base.mvvm.AbsViewModel
import com.telmelix.yyplayer.model.entity.bean.LocalVideoData

class LocalVideoViewModel : AbsViewModel() {

    /**
     * Cursor row to resume from; after a read it holds the cursor's position past the last row,
     * which equals the row count.
     */
    private var lastPosition = 0
    /**
     * Replaced on each loadVideos call, and only used within that call.
     */
    private var cursor: Cursor? = null

    private val pageSize = 30
    /**
     * Grows by pageSize on each read and is not reset, so across calls it reads 30, 60 and so on.
     */
    private var limit = 0
    val videos = MutableLiveData<ArrayList<LocalVideoData>>()

    private val projection = arrayOf(
        MediaStore.Video.Media._ID, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
        MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATE_ADDED,
        MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.ARTIST,
        MediaStore.Video.Media.ALBUM, MediaStore.Video.Media.RESOLUTION, MediaStore.Video.Media.DESCRIPTION, MediaStore.Video.Media.IS_PRIVATE,
        MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.TAGS, MediaStore.Video.Media.CATEGORY,
        MediaStore.Video.Media.LANGUAGE, MediaStore.Video.Media.LATITUDE, MediaStore.Video.Media.LONGITUDE, MediaStore.Video.Media.DATE_TAKEN,
        MediaStore.Video.Media.MINI_THUMB_MAGIC, MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.BOOKMARK
    )

    /**
     * Passing reset true clears the list and starts from row 0. With reset false and an empty
     * list, the method closes the cursor and returns before reading anything.
     */
    fun loadVideos(context: Context, reset: Boolean) {
        cursor = context.contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            MediaStore.Video.Media.DATE_ADDED + " DESC"
        )

        // A null or empty value is replaced by a new list, so the later non-null assertions hold.
        if (videos.value.isNullOrEmpty() || reset) {
            videos.value = arrayListOf()
            lastPosition = 0
        }
        // Proceeds only on a reset or when the list already holds more than lastPosition + 1
        // items; otherwise the cursor is released before returning.
        if (!(videos.value!!.size > lastPosition + 1 || reset)) {
            cursor?.close()
            return
        }

        // Read every remaining row from the last position on, once the list is empty or at the page end
        if (videos.value!!.size == lastPosition + 1 || videos.value!!.size == 0) {
            limit += pageSize
            cursor?.let {
                // moveToPosition fails on an empty result or when lastPosition is past the end;
                // then nothing is added and no new value is posted.
                if (it.moveToPosition(lastPosition)) {
                    if (it.position < limit) {
                        // The loop stops only when moveToNext fails, so it reads every row from
                        // lastPosition to the end. For example, a reset on 45 videos adds all 45
                        // even though limit is 30.
                        do {
                            videos.value!!.add(LocalVideoData().apply {
                                videoId = it.getInt(it.getColumnIndex(MediaStore.Video.Media._ID))
                                videoUrl = it.getString(it.getColumnIndex(MediaStore.Video.Media.DATA))
                                videoSize = it.getLong(it.getColumnIndex(MediaStore.Video.Media.SIZE))
                                videoName = it.getString(it.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME))
                                videoTitle = it.getString(it.getColumnIndex(MediaStore.Video.Media.TITLE))
                                videoMimeType = it.getString(it.getColumnIndex(MediaStore.Video.Media.MIME_TYPE))
                                videoDuration = it.getLong(it.getColumnIndex(MediaStore.Video.Media.DURATION))
                                addTime = it.getLong(it.getColumnIndex(MediaStore.Video.Media.DATE_ADDED))
                            })
                        } while (it.moveToNext())

                        // Reassigning the same list object triggers observers; adding to it in
                        // place does not.
                        videos.value = videos.value
                        lastPosition = it.position
                    }
                }
                it.close()
            }
        }
    }


}
