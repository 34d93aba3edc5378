/*
 * Compresses bitmaps to a byte budget and scales them. compressBitmap first encodes at quality
 * 100. If that is too large, it tries quality 0, and if that fits, it binary-searches the quality
 * in between. If even quality 0 exceeds the budget, that output is returned anyway. getImageFormat
 * and getCompressFormat share the same code: 0 for PNG and 1 for JPEG, with JPEG the default.
 */
package com.bralefen.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩工具类
 */
public class ImageUtils {

    /**
     * 压缩图片到指定大小，采用指定图片格式
     * @param bitmap： 要压缩的图片
     * @param maxCompressSize： 最大的压缩后的图片大小
     * @param format： 压缩的格式：0： png， 1：jpg
     * @param isRecycle：是否需要回收原始图片
     * @return 压缩后的byte[]
     */
    public static byte[] compressBitmap(@Nullable Bitmap bitmap, long maxCompressSize, int format, boolean isRecycle) {
        // Null or zero-size bitmaps and non-positive budgets return an empty array, and the input
        // is not recycled.
        if(isBitmapEmpty(bitmap) || maxCompressSize <= 0){
            return new byte[0];
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality argument, so with format 0 every attempt here
        // gives the same size.
        bitmap.compress(getCompressFormat(format), 100, baos);
        byte[] result;
        if (baos.size() <= maxCompressSize) {
            result = baos.toByteArray();
        } else {
            baos.reset();
            bitmap.compress(getCompressFormat(format), 0, baos);
            if (baos.size() <= maxCompressSize) {
                int hight = 100;
                int lower = 0;
                int middle = 0;
                // Example with a 50 KB budget: quality 50 gives 60 KB, so hight becomes 49;
                // quality 24 gives 40 KB, so lower becomes 25. This goes on until the bounds meet
                // or a probe hits the budget exactly.
                while (lower < hight) {
                    middle = (hight + lower) / 2;
                    baos.reset();
                    bitmap.compress(getCompressFormat(format), middle, baos);
                    long length = baos.size();
                    if (length == maxCompressSize) {
                        break;
                    } else if (length > maxCompressSize) {
                        hight = middle - 1;
                    } else {
                        lower = middle + 1;
                    }
                }
                // --middle decrements before comparing. The test is true after a final probe that
                // overshot, because that step set hight to middle - 1. In that case the output is
                // re-encoded at quality lower; otherwise baos keeps the last probe's bytes.
                if (hight == --middle) {
                    baos.reset();
                    bitmap.compress(getCompressFormat(format), lower, baos);
                }
                result = baos.toByteArray();
            } else {
                result = baos.toByteArray();
            }
        }

        // The source is recycled only after all encoding is done, since every probe above reads
        // it.
        if (isRecycle && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        return result;
    }

    /**
     * 根据format获取图片格式
     */
    public static Bitmap.CompressFormat getCompressFormat(int format){
        return format == 0 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
    }

    /**
     * 通过图片路径获取图片类型：0：png， 1： jpg(默认)
     * @param picPath 图片路径
     * @return 0：png， 1：jpg
     */
    public static int getImageFormat(String picPath){
        if(TextUtils.isEmpty(picPath)){
            return 1;
        }

        // Only the last path segment is checked, and ".png" matches anywhere in it, ignoring case.
        // For example, "a/B.PNG" and "x.png.tmp" both give 0.
        String[] strings = picPath.split("/");
        String fileName;
        if(strings.length > 0){
            fileName = strings[strings.length - 1];
        }else {
            fileName = "";
        }

        if(fileName.toLowerCase().contains(".png")){
            return 0;
        }else if(fileName.toLowerCase().contains(".jpg") || fileName.toLowerCase().contains(".jpeg")){
            return 1;
        }else {
            return 1;
        }
    }

    /**
     * bitmap是否为空
     */
    private static boolean isBitmapEmpty(@Nullable Bitmap bitmap){
        if(bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0){
            return true;
        }else {
            return false;
        }
    }

    /**
     * 伸缩图片
     * @param bitmap: 原始图片
     * @param scaleWidth： 伸缩比例宽
     * @param scaleHeight： 伸缩比例高
     * @return 伸缩后的图片，若原始图片不为空，不会返回null
     */
    public static Bitmap scaleBitmap(@Nullable Bitmap bitmap, float scaleWidth, float scaleHeight, boolean isRecycle){
        if(isBitmapEmpty(bitmap)){
            return null;
        }

        Matrix matrix = new Matrix();
        matrix.setScale(scaleWidth, scaleHeight); // 长和宽放大缩小的比例
        // Filtering is on for smoother scaling. createBitmap may return the same bitmap when
        // nothing changes, which is why recycling below also checks that resizeBitmap differs from
        // bitmap.
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        if (isRecycle && !bitmap.isRecycled() && resizeBitmap != bitmap) {
            bitmap.recycle();
        }

        return resizeBitmap;
    }
}
