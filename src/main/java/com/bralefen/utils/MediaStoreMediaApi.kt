/*
 * Saves bitmaps into the shared media store under DCIM and copies media content into plain files,
 * on Android Q and later. saveBitmap maps a directory type to a folder path relative to DCIM
 * through getMediaDir. createFile then inserts a MediaStore entry whose collection and MIME type
 * depend on the file extension, and writeBitmap compresses the image into that entry's output
 * stream. If writing fails, createAndSaveBitmap deletes the entry it just inserted. writeToFile
 * goes the other way, streaming a content Uri into a File through copyStream.
 */
package com.bralefen.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import com.bralefen.env.AppEnv
import com.bralefen.manager.LogManager
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale

private const val TAG = "MediaStoreCompat"

@RequiresApi(Build.VERSION_CODES.Q)
class MediaStoreMediaApi : MediaStoreBaseApi {

    /**
     * Copies in 200 KB chunks until read returns -1, then flushes. It closes neither stream, so
     * the caller must close them, as writeToFile does in its finally block.
     */
    private fun copyStream(output: OutputStream?, input: InputStream?) {
        val out = DataOutputStream(output)
        val dis = DataInputStream(input)

        val buf = ByteArray(200 * 1024)
        var t = dis.read(buf)
        while (t != -1) {
            out.write(buf, 0, t)
            t = dis.read(buf)
        }
        output!!.flush()
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun createFile(context: Context, dirName: String, fileName: String): Uri? {
        val contentResolver: ContentResolver = context.contentResolver
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        values.put("description", fileName)

        // Lowercasing lets "IMG.JPG" match "jpg", which gives the MIME type image/jpeg. A name
        // with no extension reaches the else branch and throws.
        val fileNameSuffix = File(fileName).extension.toLowerCase(Locale.getDefault())

        var imageUri: Uri? = null
        LivingLog.info(TAG, "createFile $dirName/$fileName ext=$fileNameSuffix")

        when (fileNameSuffix) {
            "jpg" -> {
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            "jpeg" -> {
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            "png" -> {
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            "mp4" -> {
                values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                imageUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }
            else -> throw NotImplementedError("not support file extension $fileName")
        }

        // Places the file at DCIM/<dirName>. For example, a dirName of "Camera" stores it in
        // DCIM/Camera. RELATIVE_PATH exists only from Q on.
        values.put(
            MediaStore.MediaColumns.RELATIVE_PATH,
            Environment.DIRECTORY_DCIM + File.separator + dirName
        )

        val uri = contentResolver.insert(imageUri, values)
        LivingLog.info(TAG, "createFile $dirName/$fileName -> $uri  -- $values")
        return uri
    }

    /**
     * Returns a path relative to DCIM, e.g. WDGalleryPhoto gives FOLDER_PICTURE/WDGallery/photo.
     */
    private fun getMediaDir(type: MediaStoreCompat.DIR_TYPE): String {
        // Any type not listed here throws NotImplementedError, and saveBitmap passes it on to its
        // caller uncaught.
        return when (type) {
            MediaStoreCompat.DIR_TYPE.PICTURE -> {
                FileUtils.FOLDER_PICTURE
            }
            MediaStoreCompat.DIR_TYPE.ALBUM -> {
                FileUtils.FOLDER_PICTURE + File.separator + FileUtils.dataFolder
            }
            // Unlike the other types, this one is not nested under FOLDER_PICTURE, so files go
            // straight to DCIM/Camera.
            MediaStoreCompat.DIR_TYPE.CAMERA -> {
                "Camera"
            }
            MediaStoreCompat.DIR_TYPE.VIDEO -> {
                FileUtils.FOLDER_PICTURE + File.separator + FileUtils.cacheFolder
            }
            MediaStoreCompat.DIR_TYPE.WDGalleryPhoto -> {
                FileUtils.FOLDER_PICTURE + File.separator + "WDGallery" + File.separator + "photo"
            }
            MediaStoreCompat.DIR_TYPE.WDGalleryVideo -> {
                FileUtils.FOLDER_PICTURE + File.separator + "WDGallery" + File.separator + "video"
            }
            else -> throw NotImplementedError("getMediaDir dirtype=$type ")
        }

    }


    /**
     * Returns true only after compress succeeds and the stream is flushed. It returns false if
     * compress reports failure or if an exception is caught and logged. The finally block closes
     * the stream on every path, including the early return.
     */
    private fun writeBitmap(
        context: Context,
        uri: Uri,
        bitmap: Bitmap,
        format: Bitmap.CompressFormat,
        quality: Int
    ): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return false
        var outputStream: OutputStream? = null
        try {
            outputStream = context.contentResolver.openOutputStream(uri)
            if (!bitmap.compress(format, quality, outputStream)) return false
            outputStream!!.flush()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            LogManager.getInstance().logException(TAG, e)
        } finally {
            outputStream?.close()
        }

        return false
    }


    /**
     * When writeBitmap fails, the inserted entry is deleted so a failed save leaves no empty media
     * item, and null is returned. Exceptions thrown by createFile, such as for an unsupported
     * extension, propagate.
     */
    private fun createAndSaveBitmap(
        dirName: String,
        fileName: String,
        bitmap: Bitmap,
        format: Bitmap.CompressFormat,
        quality: Int
    ): Uri? {
        val uri = createFile(AppEnv.getContext(), dirName, fileName)
        if (uri != null) {
            val success = writeBitmap(AppEnv.getContext(), uri, bitmap, format, quality)
            if (success) {
                return uri
            }
            AppEnv.getContext().contentResolver.delete(uri, null, null)
        }
        return null
    }

    /**
     * Resolves the folder first, then creates and writes the entry. Returns its content Uri, or
     * null on a write failure.
     */
    override fun saveBitmap(
        dirType: MediaStoreCompat.DIR_TYPE,
        fileName: String,
        bitmap: Bitmap,
        compressFormat: Bitmap.CompressFormat,
        quality: Int,
        overwrite: Boolean
    ): Uri? {
        val dir = getMediaDir(dirType)
        return createAndSaveBitmap(dir, fileName, bitmap, compressFormat, quality)
    }

    /**
     * Failures are logged and thrown on to the caller; both streams are closed in finally.
     */
    override fun writeToFile(srcUri: Uri, destFile: File) {
        var ips: InputStream? = null
        var fos: OutputStream? = null
        try {
            ips = AppEnv.getContext().contentResolver.openInputStream(srcUri)
            fos = FileOutputStream(destFile)
            // FileOutputStream replaces any existing contents of destFile before the copy begins.
            copyStream(fos, ips)
        } catch (e: Throwable) {
            LivingLog.d(TAG, "copyMedia2File $srcUri $destFile", e)
            LogManager.getInstance().logException(TAG, e)
            throw e
        } finally {
            ips?.close()
            fos?.close()
        }
    }

}
