/*
 * Queries the MediaStore for device images, newest first, and appends them as PrivacyMediaData to
 * the list held in itemsLiveData. Each loadImages call opens a fresh cursor and uses the current
 * list size and cursorPosition to decide whether to read. If it reads, it takes rows from
 * cursorPosition to the end of the cursor, and it closes the cursor on every path. cursorPosition
 * is left at the cursor's final position, which after the loop equals the row count.
 */
package com.telmelix.yyplayer.view.page.picture.pick

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import com.telmelix.yyplayer.base.mvvm.AbsViewModel
import com.telmelix.yyplayer.model.entity.local.PrivacyMediaData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PicturePickViewModel:AbsViewModel() {
    private var cursor: Cursor? =null
    private var loadLimit:Int = 0
    private var cursorPosition  = 0
    private val spareLiveData = MutableLiveData<MutableList<PrivacyMediaData>>()
    val itemsLiveData = MutableLiveData<MutableList<PrivacyMediaData>>()
    private val projection = arrayOf(
        MediaStore.Images.Media._ID,
        MediaStore.Images.Media.DISPLAY_NAME,
        MediaStore.Images.Media.DATE_ADDED,
        MediaStore.Images.Media.DATA
    )

    private val pageSize = 30
    fun loadImages( context: Context,isRefresh:Boolean){
        // 加载图片

        this.cursor = context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
            "date_added DESC" )

        // Assigning an empty list also notifies observers, so an empty result still reaches the
        // screen.
        if (itemsLiveData.value.isNullOrEmpty()){
            //添加第一批
            itemsLiveData.value = mutableListOf()
        }

        // Worked case: a first call with isRefresh true has size 0 and cursorPosition 0. The outer
        // test passes on isRefresh, and the inner test fails because size is 0, so the read goes
        // ahead. A later call with size N and cursorPosition N returns early, since N differs from
        // N+1 and is not 0.
        if ((itemsLiveData.value!!.size > cursorPosition +1 ) or isRefresh){
            if (itemsLiveData.value!!.size != cursorPosition +1 && itemsLiveData.value!!.size!=0){
                //既不是尾部，也不是头部。
                cursor?.close()
                return
            }
        }else{
            cursor?.close()
            return
        }

        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        loadLimit += pageSize
        cursor?.let { mCursor->
            if (mCursor.moveToPosition(cursorPosition) && mCursor.position < loadLimit)
            {
                do {
                    val displayName = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME))
                    val data = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA))
                    //以当前时间作为日期
                     val mDate = sdf.format(Date(System.currentTimeMillis()))
                     val mediaData = PrivacyMediaData(displayName, data, mDate)
                     // Rows go into the existing list instance. The reassignment after the loop is
                     // what tells observers about them.
                     itemsLiveData.value!!.add(mediaData)
                }while (mCursor.moveToNext())
                //通知 liveData 数据已更新
                itemsLiveData.value = itemsLiveData.value
                // 更新cursorPosition
                cursorPosition = mCursor.position
            }
            // The cursor is closed after each call. Each loadImages call runs a new query.
            mCursor.close()
        }
    }
}
