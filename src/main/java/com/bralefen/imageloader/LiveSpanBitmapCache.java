package com.bralefen.imageloader;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmaps of the small images drawn inside text spans (level icons, badges), by url.
 */
public class LiveSpanBitmapCache {

    private static final LruCache<String, Bitmap> cache = new LruCache<>(100);

    public static Bitmap getBitmap(String url) {
        return url == null ? null : cache.get(url);
    }

    public static void putBitmap(String url, Bitmap bitmap) {
        if (url != null && bitmap != null) {
            cache.put(url, bitmap);
        }
    }
}
