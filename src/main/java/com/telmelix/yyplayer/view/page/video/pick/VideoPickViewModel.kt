/*
 * Reads the device's videos from MediaStore, newest first, and publishes them as LocalVideoData
 * through videoList. Each loadVideos call opens a new cursor and runs a guard on the list size and
 * cursorPosition. If the guard passes, it appends rows from cursorPosition onward to the same list
 * and sets the value again to notify observers. Every non-null cursor is closed before the call
 * returns.
 */
package com.telmelix.yyplayer.view.page.video.pick

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import com.telmelix.yyplayer.base.mvvm.AbsViewModel
import com.telmelix.yyplayer.model.entity.bean.LocalVideoData

class VideoPickViewModel : AbsViewModel() {

    private val pendingLiveData: MutableLiveData<Any> = MutableLiveData()
    private val backupLiveData: MutableLiveData<Any> = MutableLiveData()
    private var cursor: Cursor? = null
    /**
     * Row where the next read starts; after a read it holds the cursor's final position, one past
     * the last row.
     */
    private var cursorPosition = 0
    /**
     * Grows by pageSize on each call that passes the guard.
     */
    private var loadLimit = 0
    private val pageSize = 30

    val videoList: MutableLiveData<MutableList<LocalVideoData>> = MutableLiveData()

    private val projection = arrayOf(
        MediaStore.Video.VideoColumns._ID,
        MediaStore.Video.VideoColumns.WIDTH,
        MediaStore.Video.VideoColumns._ID,
        MediaStore.Video.VideoColumns.DATA,
        MediaStore.Video.VideoColumns.SIZE,
        MediaStore.Video.VideoColumns.DISPLAY_NAME,
        MediaStore.Video.VideoColumns.TITLE,
        MediaStore.Video.VideoColumns.DATE_ADDED,
        MediaStore.Video.VideoColumns.DATE_MODIFIED,
        MediaStore.Video.VideoColumns.MIME_TYPE,
        MediaStore.Video.VideoColumns.DURATION,
        MediaStore.Video.VideoColumns.ARTIST,
        MediaStore.Video.VideoColumns.ALBUM,
        MediaStore.Video.VideoColumns.RESOLUTION,
        MediaStore.Video.VideoColumns.DESCRIPTION,
        MediaStore.Video.VideoColumns.IS_PRIVATE,
        MediaStore.Video.VideoColumns.HEIGHT,
        MediaStore.Video.VideoColumns.WIDTH,
        MediaStore.Video.VideoColumns.TAGS,
        MediaStore.Video.VideoColumns.CATEGORY,
        MediaStore.Video.VideoColumns.LANGUAGE,
        MediaStore.Video.VideoColumns.LATITUDE,
        MediaStore.Video.VideoColumns.LONGITUDE,
        MediaStore.Video.VideoColumns.DATE_TAKEN,
        MediaStore.Video.VideoColumns.MINI_THUMB_MAGIC,
        MediaStore.Video.VideoColumns.BUCKET_ID,
        MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
        MediaStore.Video.VideoColumns.BOOKMARK,
    )

    fun loadVideos(context: Context, firstPaging: Boolean) {
        // Newest videos first.
        val sortOrder = "${MediaStore.Video.Media.DATE_ADDED} DESC"
        cursor = context.contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            sortOrder
        )

        // Setting a fresh list here also notifies observers with an empty list before any rows are
        // read.
        if (videoList.value.isNullOrEmpty()) {
            videoList.value = mutableListOf()
        }

        // Loading goes on only when both of these hold: the list is longer than cursorPosition + 1
        // or this is a first page, and the list size is cursorPosition + 1 or 0. On the first
        // call, size 0, cursorPosition 0 and firstPaging true pass both. After 40 rows are read,
        // cursorPosition is 40 and size is 40, so a later call with firstPaging false returns
        // here.
        if (!(videoList.value!!.size > cursorPosition + 1 || firstPaging) ||
            !(videoList.value!!.size == cursorPosition + 1 || videoList.value!!.size == 0)) {
            cursor?.close()
            return
        }

        loadLimit += pageSize
        cursor?.run {
            // An empty result makes moveToPosition fail. loadLimit is compared only with this
            // starting row, and the loop below runs until moveToNext fails.
            if (!moveToPosition(cursorPosition) || position >= loadLimit) {
                close()
                return@run
            }
            do {
                LocalVideoData().apply {
                    videoId = getInt(getColumnIndex(MediaStore.Video.VideoColumns._ID))
                    videoUrl = getString(getColumnIndex(MediaStore.Video.VideoColumns.DATA))

                    videoSize = getLong(getColumnIndex(MediaStore.Video.VideoColumns.SIZE))
                    videoName = getString(getColumnIndex(MediaStore.Video.VideoColumns.DISPLAY_NAME))
                    videoTitle = getString(getColumnIndex(MediaStore.Video.VideoColumns.TITLE))
                    videoMimeType = getString(getColumnIndex(MediaStore.Video.VideoColumns.MIME_TYPE))
                    videoDuration = getLong(getColumnIndex(MediaStore.Video.VideoColumns.DURATION))
                    addTime = getLong(getColumnIndex(MediaStore.Video.VideoColumns.DATE_ADDED))

                    videoList.value!!.add(this)
                }
            } while (moveToNext())
            // Rows were added to the list in place, so assigning it again is what notifies
            // observers; setValue belongs on the main thread.
            videoList.value = videoList.value
            // moveToNext has just failed, so position equals the row count.
            cursorPosition = position
            close()
        }
    }
}
