/*
 * Defines a Glide bitmap transformation that center-crops to the requested size and then rounds
 * all four corners by one radius. The disk cache key, equals and hashCode are all derived from the
 * class ID, the radius and the corner type. As a result, two transforms with equal settings count
 * as the same transformation for Glide's caching.
 */
package com.telmelix.yyplayer.view.widget.glide

import android.graphics.Bitmap

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils

import java.nio.ByteBuffer
import java.security.MessageDigest

class GlideRoundedCornersTransform(
    private val radius: Float,
    private val cornerType: CornerType
) : BitmapTransformation() {

    enum class CornerType { ALL }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        // CornerType has only ALL, so the same radius goes to every corner.
        return TransformationUtils.roundedCorners(pool, cropped, radius, radius, radius, radius)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(Key.CHARSET))
        // Eight bytes: four for the float radius, then four for the corner ordinal.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(radius).putInt(cornerType.ordinal).array())
    }

    override fun equals(other: Any?): Boolean =
        other is GlideRoundedCornersTransform && other.radius == radius && other.cornerType == cornerType

    override fun hashCode(): Int = ID.hashCode() * 31 + radius.hashCode() * 7 + cornerType.hashCode()

    private companion object {
        const val ID = "com.telmelix.yyplayer.view.widget.glide.GlideRoundedCornersTransform"
    }
}
