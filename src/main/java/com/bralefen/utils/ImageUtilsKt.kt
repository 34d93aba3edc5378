/*
 * Downloads an image from a URL, scales it, compresses it, re-encodes it and returns the bytes as
 * Base64. base64ToBitmap does the reverse decode. The download runs on the calling thread. Each
 * step logs its size through LivingLog. Any exception is printed and ends in an empty string from
 * loadCompressedBase64, or null from base64ToBitmap.
 */
package com.bralefen.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.StrictMode
import android.util.Base64

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.URL

object ImageUtilsKt {

    private val TAG: String = ImageUtilsKt::class.java.simpleName

    fun loadCompressedBase64(url: String?): String? {
        var encodedCompressedData = ""
        try {
            // Replaces the calling thread's StrictMode policy with one that permits everything, so
            // the network read below is not blocked. The policy is left in place after the method
            // returns.
            val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
            StrictMode.setThreadPolicy(policy)
            val urlObj = URL(url)
            val tempBitmap = urlObj.openConnection().getInputStream().use {
                BitmapFactory.decodeStream(it)
            }
            LivingLog.e(TAG, "picture origin bitmap size : ${tempBitmap.byteCount}")
            val imageFormat = ImageUtils.getImageFormat(url)

            // A factor of 0.7 on each axis keeps about 49% of the pixels; for example, 1000x1000
            // becomes 700x700.
            val scaleBitmap = ImageUtils.scaleBitmap(tempBitmap, 0.7f, 0.7f, false)
            LivingLog.e(TAG, "picture after scale bitmap size : ${scaleBitmap.byteCount}")
            val compressedData =
                ImageUtils.compressBitmap(scaleBitmap, 400 * 1024L, imageFormat, false)
            val bais = ByteArrayInputStream(
                compressedData
            )
            LivingLog.e(TAG, "picture after compressByQuality byteSize:" + compressedData.size)

            // The compressed bytes are decoded back into a bitmap. The final encode at quality 100
            // then keeps the loss from compressBitmap without adding a second lossy pass.
            val bitmap = BitmapFactory.decodeStream(bais, null, null)!!
            LivingLog.e(TAG, "picture decodeStream bitmap Size:${bitmap.byteCount}")
            //特意用最高质量保存，避免二次压缩
            val baos = ByteArrayOutputStream()
            val byteArray = bitmap.compress(
                ImageUtils.getCompressFormat(imageFormat),
                100,
                baos
            ).run { baos.toByteArray() }
            //Base64编码字节数组
            encodedCompressedData = Base64.encodeToString(byteArray, Base64.DEFAULT)

            LivingLog.e(
                TAG,
                "finally the bitmap size: ${bitmap.byteCount}, base64 byte: ${encodedCompressedData.length}"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // On failure this is still the empty string it started as, never null, even though the
        // return type allows null.
        return encodedCompressedData
    }

    fun base64ToBitmap(string: String): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val decode = Base64.decode(string, Base64.DEFAULT)
            bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.size)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Null when the string is not valid Base64 or BitmapFactory cannot decode the bytes.
        return bitmap
    }
}
