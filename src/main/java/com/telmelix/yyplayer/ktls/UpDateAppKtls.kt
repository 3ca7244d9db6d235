/*
 * Downloads an APK through a Retrofit service and saves the response body in the app's external
 * downloads directory, reporting each stage to a DownloadCallback. downLoadApk builds the service
 * around a DownloadProgressListener, so progress percentages reach the same callback. A response
 * with a body goes to writeResponse, which copies the stream into a file named after the version.
 * Each callback call is wrapped in launchCallback, and every failure ends in onFailure.
 */
package com.telmelix.yyplayer.ktls

import android.content.Context
import android.os.Environment
import com.telmelix.yyplayer.model.api.ApiFactory
import com.telmelix.yyplayer.model.entity.response.VersionData
import java.io.Closeable
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import util.LogUtil
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Skips null and swallows IOException, so the finally block in writeResponse still closes the
 * second stream when closing the first one fails.
 */
fun closeQuietly(closeable: Closeable?) {
    try {
        closeable?.close()
    } catch (ioe: IOException) {
        ioe.printStackTrace()
    }

}

fun createDownloadFile(context: Context, fileName: String?): File {
    val path = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
    val file = File(path, fileName)
    try {
        // An existing file is kept here, but FileOutputStream later truncates it, so a new
        // download overwrites an earlier APK of the same version.
        if (!file.exists()) {
            file.createNewFile()
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return file
}

/**
 * response写入本地文件
 */
fun writeResponse(context: Context, fileName: String?, response: Response<ResponseBody>, listener: DownloadCallback) {
    launch {
        launchCallback {
            LogUtil.log("dowloadApk:Permission:onStart")
            listener.onStart()
        }
        var os: FileOutputStream? = null
        var `is`: InputStream? = null

        try {
            val body = response.body()
            if (body != null) {
                // 单次下载数
                val count = 1024
                val buf = ByteArray(count)
                var len = 0
                `is` = body.byteStream()

                val file = createDownloadFile(context, fileName)
                os = FileOutputStream(file)
                // read returns -1 at end of stream, and the break comes before write so -1 is
                // never used as a length; for a 2500-byte body, reads might return 1024, 1024, 452
                // and then -1.
                while (len != -1) {
                    len = `is`?.read(buf) ?: -1
                    if (len == -1) {
                        break
                    }
                    os.write(buf, 0, len)

                }


                LogUtil.log("dowloadApk:Permission:onSuccess")
                // onSuccess is sent only after the whole body has been written and flushed.
                os.flush()
                launchCallback {
                    listener.onSuccess(file)
                }
            } else {
                launchCallback {
                    listener.onFailure()
                }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            launchCallback {
                listener.onFailure()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            launchCallback {
                listener.onFailure()
            }
        } finally {
            closeQuietly(os)
            closeQuietly(`is`)
        }
    }.start()
}

fun downLoadApk(context: Context, versionData: VersionData, listener: DownloadCallback) {
    launch {
        val retrofitService = ApiFactory.getApiService(DownloadProgressListener(listener))

        retrofitService.downloadApk(versionData.website)
                .enqueue(object : Callback<ResponseBody> {
                    // Only a failed request passes a message to onFailure; the other failure paths
                    // call it with no argument.
                    override fun onFailure(call: Call<ResponseBody>?, t: Throwable) {
                        LogUtil.log("dowloadApk:onFailure")
                        launchCallback {
                            listener.onFailure(t.message)
                        }
                    }

                    override fun onResponse(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                        LogUtil.log("dowloadApk:Permission:start to write to disk")
                        if (response?.body() == null) {
                            launchCallback {
                                listener.onFailure()
                            }
                        } else {
                            // The file name comes from the version, so version 2.1.0 is saved as
                            // 2.1.0.apk.
                            writeResponse(context, "${versionData.version}.apk", response, listener)
                        }
                    }

                })
    }.start()
}
