/*
 * Declares saveBitmap, which stores a Bitmap under a DIR_TYPE and file name with a compression
 * format and quality and returns a Uri that may be null. It also declares writeToFile, which takes
 * a Uri and a File; both methods can throw IOException.
 */
package com.bralefen.utils;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MediaStoreBaseApi {

    @Nullable
    Uri saveBitmap(@NotNull
    MediaStoreCompat.DIR_TYPE dirType, @NotNull
    String fileName, @NotNull
    Bitmap bitmap, @NotNull
    Bitmap.CompressFormat compressFormat, int quality, boolean recycle) throws IOException;

    void writeToFile(@NotNull
    Uri uri, @NotNull
    File file) throws IOException;
}
