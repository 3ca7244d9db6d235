/*
 * Describes one episode of a playlet in three forms: a record parsed by Gson from server JSON, a
 * Room row in playlet_ep_data, and a Parcelable passed between components. playletId holds the id
 * of the parent playlet, and isSelected is local state not sent by the server. writeToParcel and
 * Creator must list the fields in the same order, and the nested Dao manages the rows.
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
 * An autoId of 0 lets Room assign the key on insert; update and delete in the Dao match rows on
 * that key.
 */
@Entity(tableName = "playlet_ep_data")
data class PlayletEpData(
    @PrimaryKey(autoGenerate = true)
    var autoId:Long = 0,

    @SerializedName("id")
    val id: Int,

    @SerializedName("title")
    val title: String,

    @SerializedName("video")
    val video: String,

    @SerializedName("playlet_id")
    val playletId: Int,

    var isSelected: Boolean = false

) : Parcelable {
    /**
     * The order here must match the constructor arguments in createFromParcel, because the parcel
     * stores values only by position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(autoId)
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeString(video)
        dest.writeInt(playletId)
        dest.writeInt(if(isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PlayletEpData> {
        override fun createFromParcel(parcel: Parcel): PlayletEpData {
            return PlayletEpData(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PlayletEpData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayletEpData> = Creator()
    }

    @androidx.room.Dao
    interface Dao {
        @Insert
        fun insert(data: PlayletEpData): Long

        @Insert
        fun insert(datas: List<PlayletEpData>)

        @Update
        fun update(data: PlayletEpData): Int

        @Update
        fun update(datas: List<PlayletEpData>): Int

        @Delete
        fun delete(data: PlayletEpData): Int

        @Delete
        fun delete(datas: List<PlayletEpData>): Int

        /**
         * These queries filter on id or playletId, not autoId. findByPlayletIdData returns a
         * single row even when several episodes share a playletId, and null when none match.
         */
        @Query("SELECT * FROM playlet_ep_data WHERE id = :playletEpDataId")
        fun get(playletEpDataId: Long): PlayletEpData?

        @Query("SELECT * FROM playlet_ep_data WHERE playletId = :playletId")
        fun findByPlayletIdData(playletId:Int): PlayletEpData?

        @Query("SELECT * from playlet_ep_data")
        fun getAll(): List<PlayletEpData>

        @Query("DELETE FROM playlet_ep_data")
        fun clear()
    }

}
