package com.telmelix.yyplayer.ktls

import android.os.Parcel
import android.os.Parcelable

fun Parcelable.parcelToBytes(): ByteArray {
    val parcel = Parcel.obtain()
    writeToParcel(parcel, 0)
    val bytes = parcel.marshall()
    parcel.recycle()
    return bytes
}

/**
 * constructor must read the fields in the same order that writeToParcel wrote them.
 */
fun ByteArray.bytesToParcel(constructor: (Parcel) -> Any?): Any? {
    val parcel = Parcel.obtain()
    parcel.unmarshall(this, 0, size)
    // After unmarshall the position is at the end, so it must be reset before reading.
    parcel.setDataPosition(0)
    val data: Any? = constructor.invoke(parcel)
    parcel.recycle()
    return data
}
