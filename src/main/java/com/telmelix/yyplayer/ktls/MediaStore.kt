package com.telmelix.yyplayer.ktls

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import com.blankj.utilcode.util.FileUtils
import com.telmelix.yyplayer.model.entity.local.PrivacyMediaData

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import logging.LogHelper

/**
 * Moves the file into the app's Pictures directory as newFileName plus ".jpg". Returns false if
 * that directory or the source is missing, or if the rename fails.
 */
fun renameImage(context: Context, oldFilePath: String, newFileName: String): Boolean {
    val albumDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)

    if (albumDir != null && albumDir.isDirectory) {
        val oldFile = File(oldFilePath)
        val newFile = File(albumDir, "$newFileName.jpg")
        if (oldFile.exists()) return oldFile.renameTo(newFile)
        else println("文件不存在: $oldFilePath")
    } else println("目录不存在或不是一个目录")
    return false
}

fun saveImageToAppDir(context: Context, imagePath: String, callback: () -> Unit) {
    val file = File(imagePath)
    // Opened outside the try, so a missing source throws to the caller and the callback is never
    // reached.
    val inputStream: InputStream = FileInputStream(file)
    val albumDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    val outputFile = File.createTempFile("Image_${System.currentTimeMillis()}_", ".jpg", albumDir)
    var outputStream: FileOutputStream? = null
    try {
        outputStream = FileOutputStream(outputFile)
        val buffer = ByteArray(1024)
        var bytesRead: Int
        // read returns -1 at end of stream, so the loop stops on any non-positive count.
        while (inputStream.read(buffer).also { bytesRead = it } > 0) {
            outputStream.write(buffer, 0, bytesRead)
        }
        outputStream.flush()
        outputStream.close()
        inputStream.close()
        // The source is deleted only after the copy is flushed and closed.
        FileUtils.delete(file)
        LogHelper.log("image copied to: ${outputFile.absolutePath}")
        callback.invoke()
    } catch (e: Exception) {
        LogHelper.log("Failed to copy image: ${e.message}")
        // The callback runs on failure too, so the caller cannot tell success from failure.
        callback.invoke()
    } finally {
        inputStream.close()
        outputStream?.close()
    }
}

/**
 * Copies into the public Pictures directory under the same file name. FileOutputStream truncates
 * any existing file there. Only IOException reaches callback(false).
 */
fun saveVideoToPictures(context: Context, videoPath: String, callback: (Boolean) -> Unit) {
    val videoFile = File(videoPath)
    val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
    val videoInPicturesDir = File(picturesDir, videoFile.name)
    var inputStream: FileInputStream? = null
    var outputStream: FileOutputStream? = null
    try {
        inputStream = FileInputStream(videoFile)
        outputStream = FileOutputStream(videoInPicturesDir)
        val buffer = ByteArray(1024)
        var bytesRead: Int
        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
            outputStream.write(buffer, 0, bytesRead)
        }
        inputStream.close()
        outputStream.flush()
        outputStream.close()
        // Scanning comes before deleting the source so the gallery indexes the new copy.
        scanMediaFile(context, videoInPicturesDir)
        videoFile.delete()
        videoFile.delete()
        callback.invoke(true)
    } catch (e: IOException) {
        e.printStackTrace()
        callback.invoke(false)
    } finally {
        inputStream?.close()
        outputStream?.close()
    }
}

fun saveVideoToAppDir(context: Context, videoPath: String, callback: () -> Unit) {
    val file = File(videoPath)
    val inputStream: InputStream = FileInputStream(file)
    val videoDir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
    val outputFile = File.createTempFile("video_${System.currentTimeMillis()}_", ".mp4", videoDir)
    var outputStream: FileOutputStream? = null
    try {
        outputStream = FileOutputStream(outputFile)
        val buffer = ByteArray(1024)
        var bytesRead: Int
        while (inputStream.read(buffer).also { bytesRead = it } > 0) {
            outputStream.write(buffer, 0, bytesRead)
        }
        outputStream.flush()
        outputStream.close()
        inputStream.close()
        FileUtils.delete(file)
        LogHelper.log("Video copied to: ${outputFile.absolutePath}")
        callback.invoke()
    } catch (e: Exception) {
        LogHelper.log("Failed to copy video: ${e.message}")
        callback.invoke()
    } finally {
        inputStream.close()
        outputStream?.close()
    }
}

fun saveVideoToMediaStore(context: Context, videoPath: String, callback: (Boolean) -> Unit) {
    val videoFile = File(videoPath)
    val contentValues = ContentValues().apply {
        put(MediaStore.Video.Media.DISPLAY_NAME, videoFile.name)
        put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
        // DATE_ADDED is in seconds, hence the division by 1000.
        put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
            // On Q and later, IS_PENDING = 1 hides the entry from other apps until the write
            // finishes.
            put(MediaStore.Video.Media.IS_PENDING, 1)
        }
    }

    val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
    } else {
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    }

    val resolver = context.contentResolver
    val uri = resolver.insert(collection, contentValues)

    if (uri != null) {
        try {
            val outputStream = resolver.openOutputStream(uri)
            // When no stream is returned, the callback is not invoked.
            if (outputStream != null) {
                outputStream.use { FileInputStream(videoFile).use { inputStream -> inputStream.copyTo(outputStream) } }

                // Clearing IS_PENDING publishes the finished video. The source is deleted only
                // afterwards.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    contentValues.clear()
                    contentValues.put(MediaStore.Video.Media.IS_PENDING, 0)
                    resolver.update(uri, contentValues, null, null)
                }

                println("视频保存成功: $uri")
                FileUtils.delete(videoFile)
                callback.invoke(true)
            }
        } catch (e: Exception) {
            // On failure the inserted row is removed so no partial entry stays in the media
            // library.
            resolver.delete(uri, null, null)
            println("视频保存失败: ${e.message}")
            callback.invoke(false)
        }
    } else {
        println("无法插入视频到媒体库")
        callback.invoke(false)
    }
}

// ========== 列出应用图片目录下所有图片文件 ==========
fun listImages(context: Context): ArrayList<PrivacyMediaData> {
    val imageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    val mediaArray = ArrayList<PrivacyMediaData>()
    if (imageDir != null && imageDir.isDirectory) {
        val files = imageDir.listFiles()
        val imageExtensions = listOf("jpg", "jpeg", "png")
        files?.forEach { file ->
            if (file.isFile && imageExtensions.contains(file.extension.lowercase(Locale.ROOT))) {
                val lastModified = Date(file.lastModified())
                // Uses the device's default locale and time zone.
                val dateTimeStr = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(lastModified)
                val mediaData = PrivacyMediaData(
                    file.name,
                    file.path,
                    dateTimeStr
                )
                // Inserting at index 0 reverses the order that listFiles returned.
                mediaArray.add(0, mediaData)
            }
        } ?: println("无法获取文件列表，目录可能为空或没有读取权限")
    } else println("目录不存在或不是一个目录")
    return mediaArray
}

// ========== 根据字节大小返回带后缀的大小字符串 ==========
fun formatFileSize(bytes: Long): String {
    if (bytes < 1024) return "$bytes B"
    val k = 1024.0
    val units = arrayOf("B", "KB", "MB", "GB", "TB", "PB", "EB")
    // i is the 1024-based exponent. For example, 1536 gives i = 1 and "1.50 KB", and 1048576 gives
    // i = 2 and "1.00 MB". Long.MAX_VALUE gives i = 6, which is "EB", still in range.
    val i = (Math.log(bytes.toDouble()) / Math.log(k)).toInt()
    // String.format uses the default locale, so the decimal separator may be a comma.
    return String.format("%.2f %s", bytes / Math.pow(k, i.toDouble()), units[i]
    )
}

// ========== 列出应用视频目录下所有视频文件 ==========
fun listVideos(context: Context): ArrayList<PrivacyMediaData> {
    val videoDir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
    val mediaArray = ArrayList<PrivacyMediaData>()
    if (videoDir != null && videoDir.isDirectory) {
        val files = videoDir.listFiles()
        val videoExtensions = listOf("mp4", "avi", "mov", "mkv", "flv")
        files?.forEach { file ->
            if (file.isFile && videoExtensions.contains(file.extension.lowercase(Locale.ROOT))) {
                val lastModified = Date(file.lastModified())
                val dateTimeStr = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(lastModified)
                val mediaData = PrivacyMediaData(
                    file.name,
                    file.path,
                    dateTimeStr
                )
                // Inserting at index 0 reverses the order that listFiles returned.
                mediaArray.add(0, mediaData)
            }
        } ?: println("无法获取文件列表，目录可能为空或没有读取权限")
    } else println("目录不存在或不是一个目录")
    return mediaArray
}

fun scanMediaFile(context: Context, file: File) {
    val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
        data = Uri.fromFile(file)
    }
    context.sendBroadcast(scanIntent)
}

/**
 * Like renameImage, but uses the Movies directory and the ".mp4" suffix.
 */
fun renameVideo(context: Context, oldFilePath: String, newFileName: String): Boolean {
    val albumDir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
    if (albumDir != null && albumDir.isDirectory) {
        val oldFile = File(oldFilePath)
        val newFile = File(albumDir, "$newFileName.mp4")
        if (oldFile.exists()) return oldFile.renameTo(newFile)
        else println("文件不存在: $oldFilePath")
    } else println("目录不存在或不是一个目录")
    return false
}
