/*
 * Describes one playlet in three forms: a record parsed by Gson from server JSON, a Room row in
 * playlet_data, and a Parcelable passed between Android components. Server fields map through
 * their serialized names. The defaulted flags and counters (editor, selection, collection,
 * history, current episode, last play time) are local state kept only in the row and the parcel.
 * writeToParcel and Creator must stay in step, and the nested Dao reads and writes the rows.
 */
package com.telmelix.yyplayer.model.entity.response

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Delete
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.PrimaryKey
import androidx.room.Query
import androidx.room.Update
import com.google.gson.annotations.SerializedName

/**
 * autoId starts at 0, which Room treats as unset, so insert assigns a new key; id holds the
 * server's number and has no unique constraint here.
 */
@Entity(tableName = "playlet_data")
data class PlayletData(
    @PrimaryKey(autoGenerate = true)
    var autoId:Long = 0,

    @SerializedName("id")
    var id: Int,

    @SerializedName("title")
    var title: String,

    @SerializedName("cover")
    var cover: String,

    @SerializedName("introduce")
    var introduce: String,

    @SerializedName("serialize")
    var serialize: Int,

    @SerializedName("num")
    var num: Int,

    @SerializedName("hot")
    var hot:Int,

    var editor: Boolean = false,

    var episodeNumb: Int = 1,

    var episodeId: Int = 1,

    var selected: Boolean = false,

    var isCollected: Boolean = false,  //收藏状态

    var isHistory: Boolean = true, //保存为历史状态

    var lastPlayTime: Long = 0L, //最后播放时间

) : Parcelable {

    /**
     * The parcel stores values only by position, so any field added or moved here must change
     * createFromParcel at the same place; booleans travel as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(autoId)
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeString(cover)
        dest.writeString(introduce)
        dest.writeInt(serialize)
        dest.writeInt(num)
        dest.writeInt(hot)
        dest.writeInt(if(editor) 1 else 0)
        dest.writeInt(episodeNumb)
        dest.writeInt(episodeId)
        dest.writeInt(if(selected) 1 else 0)
        dest.writeInt(if(isCollected) 1 else 0)
        dest.writeInt(if(isHistory) 1 else 0)
        dest.writeLong(lastPlayTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PlayletData> {
        override fun createFromParcel(parcel: Parcel): PlayletData {
            // Arguments follow constructor order and must match the write order above; the !!
            // makes a null title, cover or introduce throw instead of building an object.
            return PlayletData(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<PlayletData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayletData> = Creator()
    }

    @androidx.room.Dao
    interface Dao {
        @Insert
        fun insert(data: PlayletData): Long

        @Insert
        fun insert(datas: List<PlayletData>)

        /**
         * Update and delete match rows by autoId and return how many rows changed, so an object
         * still holding autoId 0 matches no row.
         */
        @Update
        fun update(data: PlayletData): Int

        @Update
        fun update(datas: List<PlayletData>): Int

        @Delete
        fun delete(data: PlayletData): Int

        @Delete
        fun delete(datas: List<PlayletData>): Int

        /**
         * Both lookups filter on id, not autoId; Room returns null when no row matches and the
         * first row read when several do.
         */
        @Query("SELECT * FROM playlet_data WHERE id = :dataId")
        fun get(dataId: Long): PlayletData?

        @Query("SELECT * FROM playlet_data WHERE id = :playletId")
        fun findByPlayletIdData(playletId:Int): PlayletData?

        @Query("SELECT * from playlet_data")
        fun getAll(): List<PlayletData>

        @Query("DELETE FROM playlet_data")
        fun clear()
    }
}
