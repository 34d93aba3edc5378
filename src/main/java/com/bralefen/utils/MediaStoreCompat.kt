/*
 * Chooses one storage implementation when the object is first used: MediaStoreMediaApi on Android
 * 10 (Q) and later, MediaStoreFileApi below that. Both public methods pass their arguments
 * unchanged to that implementation, and its IOExceptions reach the caller.
 */
package com.bralefen.utils

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build

import java.io.File
import java.io.IOException

object MediaStoreCompat {
    /**
     * Names the target location; each implementation maps every constant to its own directory.
     */
    enum class DIR_TYPE {
        PICTURE,
        ALBUM,
        CAMERA,
        VIDEO,

        WDGalleryPhoto,
        WDGalleryVideo
    }

    private val api: MediaStoreBaseApi =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStoreMediaApi()
        } else {
            MediaStoreFileApi()
        }

    @Throws(IOException::class)
    fun copyUriToFile(srcUri: Uri, destFile: File) {
        api.writeToFile(srcUri, destFile)
    }

    @Throws(IOException::class)
    fun saveBitmap(
        dirType: DIR_TYPE,
        fileName: String,
        bitmap: Bitmap,
        compressFormat: Bitmap.CompressFormat,
        quality: Int,
        scanMedia: Boolean
    ): Uri? {
        return api.saveBitmap(dirType, fileName, bitmap, compressFormat, quality, scanMedia)
    }
}
