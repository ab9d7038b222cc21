/*
 * Works with app folders under the external storage root. It creates folders, locates downloaded
 * files, writes bitmaps as JPEG, derives file names from URI strings and grabs a video's first
 * frame. Every storage path is rebuilt from getSDCardPath, which yields null when storage is not
 * mounted. In that case callers get null, an empty string or a toast.
 */
package com.veldezo.aviation.utils

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import java.io.File
import java.io.FileOutputStream
import java.util.HashMap
import java.util.UUID

/**
 * 文件工具类
 */

object FileUtils {

    /**
     * Root folder name. DOWNLOAD and IMAGE are subfolders beneath it, relative to the storage
     * root.
     */
    private const val NAME = "KingLove"
    private val DOWNLOAD = NAME + File.separator + "download"
    private val IMAGE = NAME + File.separator + "image"
    /**
     * Returns null when storage is unmounted; otherwise it returns "<root>/KingLove/download".
     */
    fun getDownloadPath() = if (getSDCardPath() != null) getSDCardPath() + File.separator + DOWNLOAD else null


    fun createFolder(folderPath: String) {
        val sdCardPath = getSDCardPath()
        if (sdCardPath == null) {
            Toasts.show("未检测到SD卡")
            return
        }
        // folderPath is relative to the storage root, and mkdirs also creates any missing parent
        // folders.
        val folder = File("$sdCardPath${File.separator}$folderPath")
        if (!folder.exists()) {
            folder.mkdirs()
        }
    }

    /**
     * Returns a path only when the named file already exists in the download folder.
     */
    fun getFilePath(fileName: String) = if (getSDCardPath() != null) {
        val file = File(getDownloadPath() + File.separator + fileName)
        if (file.exists()) file.absolutePath else null
    } else null

    private fun getSDCardPath(): String? {
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            return null
        }
        val sdDir = Environment.getExternalStorageDirectory()
        return sdDir.absolutePath
    }


    /**
     * A fileName query parameter wins. Otherwise the path is returned without its leading slash,
     * so "/a/b.pdf" gives "a/b.pdf".
     */
    fun getFileName(uri: String): String {
        val fileUri = Uri.parse(uri)
        return when {
            fileUri.getQueryParameter("fileName") != null -> fileUri.getQueryParameter("fileName")
            fileUri.path != null -> {
                if (fileUri.path!!.startsWith("/")) fileUri.path!!.substring(1) else fileUri.toString()
            }
            else -> fileUri.toString()
        } as String
    }

    /**
     * Writes a full-quality JPEG with a random UUID name under the image folder and returns its
     * absolute path. It returns "" when the bitmap is null or storage is unmounted.
     */
    fun bitmapToFile(bitmap: Bitmap?): String {
        if (bitmap == null || getSDCardPath() == null) return ""
        val uuid = UUID.randomUUID()
        val file = File("${getSDCardPath()}${File.separator}${IMAGE}${File.separator}${uuid.toString()}.jpg")
        var outStream: FileOutputStream = FileOutputStream(file)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
        outStream.flush()
        outStream.close()
        return file.absolutePath
    }

    /**
     * 获取网络视频首帧图
     */
    fun getNetVideoBitmap(videoUrl: String): Bitmap? {
        // Stays null if setDataSource or frame extraction throws. The retriever is released in
        // either case.
        var bitmap: Bitmap? = null
        val retriever = MediaMetadataRetriever()
        try {
//根据视频地址设置数据源
            retriever.setDataSource(videoUrl, HashMap())
//获得第一帧图片
            bitmap = retriever.frameAtTime
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            retriever.release()
        }
        return bitmap
    }
}
