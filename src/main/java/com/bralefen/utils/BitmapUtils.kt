package com.bralefen.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.TextUtils
import android.util.Size
import androidx.core.content.ContextCompat
import com.bralefen.env.AppEnv
import java.io.File
import java.io.FileOutputStream

/**
 * Bitmap helpers: decode, measure, write, and colour parsing.
 */
object BitmapUtils {

    /** The colour of a "#RRGGBB"/"#AARRGGBB" string, or defColor when it is empty or not a colour. */
    @JvmStatic
    fun parseColor(color: String?, defColor: Int): Int {
        if (TextUtils.isEmpty(color)) return defColor
        return try {
            Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            defColor
        }
    }

    @JvmStatic
    fun decodeFile(file: File): Bitmap? = BitmapFactory.decodeFile(file.absolutePath)

    /** Width and height of an image file, read from its header only; null when it is not an image. */
    @JvmStatic
    fun getImageSize(file: File): Size? {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, options)
        return if (options.outWidth > 0 && options.outHeight > 0) Size(options.outWidth, options.outHeight) else null
    }

    @JvmStatic
    fun getBitmapSize(bitmap: Bitmap): Int = bitmap.allocationByteCount

    /** A width x height bitmap filled with the colour resource. */
    @JvmStatic
    fun createColorBitmap(colorRes: Int, width: Int, height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(ContextCompat.getColor(AppEnv.getContext(), colorRes))
        return bitmap
    }

    /** Compresses bitmap into file; true on success. recycled recycles the bitmap afterwards. */
    @JvmStatic
    fun writeBitmapToFile(
        bitmap: Bitmap,
        file: File,
        quality: Int,
        recycled: Boolean,
        compressFormat: Bitmap.CompressFormat
    ): Boolean {
        return try {
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { bitmap.compress(compressFormat, quality, it) }
        } catch (e: Exception) {
            LivingLog.e("BitmapUtils", "writeBitmapToFile $file", e)
            false
        } finally {
            if (recycled) bitmap.recycle()
        }
    }
}
