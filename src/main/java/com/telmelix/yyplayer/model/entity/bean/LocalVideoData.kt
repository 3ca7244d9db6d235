/*
 * Holds one local video record that Room stores in local_video_data and that can be flattened into
 * a Parcel. The Parcel constructor and writeToParcel move every field, including the unstored
 * isSelect flag, in one fixed order, and CREATOR rebuilds objects through that constructor. The
 * nested Dao declares the table's inserts, updates, deletes and lookups.
 */
package com.telmelix.yyplayer.model.entity.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Delete
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Insert
import androidx.room.PrimaryKey
import androidx.room.Query
import androidx.room.Update

@Entity(tableName = "local_video_data")
class LocalVideoData() : Parcelable {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    var videoId: Int = 0
    var videoUrl: String? = null
    var videoSize: Long? = null
    var videoName: String? = null
    var videoTitle: String? = null
    var videoMimeType: String? = null
    var videoDuration: Long? = null
    var addTime: Long? = null
    var customName: String? = null

    @Ignore
    @Transient
    var isSelect: Boolean = false

    /**
     * Fields are read in the same order writeToParcel writes them, since a Parcel holds no field
     * names; changing one order without the other shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        videoId = parcel.readInt()
        videoUrl = parcel.readString()
        // readValue gives back null when writeValue stored null, which readLong could not express.
        videoSize = parcel.readValue(Long::class.java.classLoader) as Long?
        videoName = parcel.readString()
        videoTitle = parcel.readString()
        videoMimeType = parcel.readString()
        videoDuration = parcel.readValue(Long::class.java.classLoader) as Long?
        addTime = parcel.readValue(Long::class.java.classLoader) as Long?
        customName = parcel.readString()
        // 1 becomes true and 0 false, the reverse of the mapping in writeToParcel.
        isSelect = parcel.readInt() != 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeInt(videoId)
        dest.writeString(videoUrl)
        dest.writeValue(videoSize)
        dest.writeString(videoName)
        dest.writeString(videoTitle)
        dest.writeString(videoMimeType)
        dest.writeValue(videoDuration)
        dest.writeValue(addTime)
        dest.writeString(customName)
        dest.writeInt(if (isSelect) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocalVideoData> {
            override fun createFromParcel(parcel: Parcel) = LocalVideoData(parcel)
            override fun newArray(size: Int): Array<LocalVideoData?> = arrayOfNulls(size)
        }
    }

    @androidx.room.Dao
    interface Dao {
        @Insert
        fun insert(data: LocalVideoData): Long

        @Insert
        fun insert(datas: List<LocalVideoData>)

        @Update
        fun update(data: LocalVideoData): Int

        @Update
        fun update(datas: List<LocalVideoData>): Int

        @Delete
        fun delete(data: LocalVideoData): Int

        @Delete
        fun delete(datas: List<LocalVideoData>): Int

        @Query("SELECT * FROM local_video_data WHERE id = :id")
        fun get(id: Long): LocalVideoData?

        @Query("SELECT * FROM local_video_data WHERE videoUrl = :videoUrl LIMIT 1")
        fun find(videoUrl: String): LocalVideoData?

        @Query("SELECT * FROM local_video_data")
        fun getAll(): List<LocalVideoData>

        @Query("DELETE FROM local_video_data")
        fun clear()
    }
}
