/*
 * Implements saving and copying with plain file paths. It resolves a directory for each DIR_TYPE
 * through FileUtils and writes the bitmap there as a file. After a successful write it can trigger
 * a media scan, and it then returns a file Uri. Copying reads the source Uri's path as a local
 * file.
 */
package com.bralefen.utils

import android.graphics.Bitmap
import android.net.Uri

import java.io.File
import java.io.IOException

class MediaStoreFileApi : MediaStoreBaseApi {
    private fun getMediaDir(type: MediaStoreCompat.DIR_TYPE): String {
        // Every current DIR_TYPE constant has a branch here. A constant added without a branch
        // falls to the else and throws NotImplementedError at runtime.
        return when (type) {
            MediaStoreCompat.DIR_TYPE.ALBUM -> {
                FileUtils.getDcimDataDir()
            }
            MediaStoreCompat.DIR_TYPE.CAMERA -> {
                FileUtils.getCameraDir()
            }
            MediaStoreCompat.DIR_TYPE.VIDEO -> {
                FileUtils.getCacheSubDir()
            }
            MediaStoreCompat.DIR_TYPE.WDGalleryPhoto -> {
                FileUtils.getPhotoDir()
            }
            MediaStoreCompat.DIR_TYPE.WDGalleryVideo -> {
                FileUtils.getVideoDir()
            }
            MediaStoreCompat.DIR_TYPE.PICTURE -> {
                FileUtils.getDcimAppDir()
            }
            else -> throw NotImplementedError("getMediaDir dirtype=$type ")
        }
    }

    private fun saveBitmapToPath(
        path: String,
        bitmap: Bitmap,
        format: Bitmap.CompressFormat,
        quality: Int,
        scanMedia: Boolean
    ): Uri? {
        val file = File(path)
        val isWriteSuccess =
            BitmapUtils.writeBitmapToFile(
                bitmap = bitmap,
                file = file,
                quality = quality,
                recycled = false,
                compressFormat = format
            )
        // The media scan runs and a Uri is returned only when the write reports success; otherwise
        // the result is null and nothing is scanned.
        if (isWriteSuccess) {
            if (scanMedia) {
                FileUtils.scanMediaFile(path)
            }
            return Uri.fromFile(file)
        }
        return null
    }

    override fun saveBitmap(
        dirType: MediaStoreCompat.DIR_TYPE,
        fileName: String,
        bitmap: Bitmap,
        compressFormat: Bitmap.CompressFormat,
        quality: Int,
        scanMedia: Boolean
    ) =
        saveBitmapToPath(
            path = File(getMediaDir(dirType), fileName).absolutePath,
            bitmap = bitmap,
            format = compressFormat,
            quality = quality,
            scanMedia = scanMedia
        )

    /**
     * Treats the Uri path as a plain file path, so it suits file Uris; a Uri without a path
     * returns without copying, and a failed copy throws IOException.
     */
    override fun writeToFile(srcUri: Uri, destFile: File) {
        srcUri.path ?: return
        val srcFile = File(srcUri.path!!)
        if (!FileUtils.copyFile(srcFile, destFile)) throw IOException("copy $srcUri to $destFile failed")
    }

}
