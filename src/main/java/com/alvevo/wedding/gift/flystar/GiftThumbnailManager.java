/*
 * Loads an image by URL, scales it to a requested width and hands the result to a callback,
 * reusing scaled bitmaps through one shared GiftLruCache of 1MB. getInstance lazily builds the
 * single manager. loadThumbnail answers straight from the cache when it holds a live bitmap.
 * Otherwise it asks FrescoImageLoader for the image, scales it in the subscriber and caches it
 * before reporting success.
 */
package com.alvevo.wedding.gift.flystar;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.bralefen.env.AppEnv;
import com.bralefen.imageloader.FrescoImageLoader;

/**
 * 礼物缩略图管理
 */
public class GiftThumbnailManager {
	private GiftLruCache<String, Bitmap> cache = null;

	private GiftThumbnailManager() {
		cache = new GiftLruCache<String, Bitmap>(1 * 1024 * 1024);
	}

	private static GiftThumbnailManager instance;

	public static final GiftThumbnailManager getInstance() {
		if (instance == null) {
			synchronized (GiftThumbnailManager.class) {
				if (instance == null)
					instance = new GiftThumbnailManager();
			}
		}
		return instance;
	}

	public void loadThumbnail(final String url, final GetResultCallBack callback, final int size) {
		// The key is the URL alone, so a cached entry is returned whatever size is passed this
		// time, and a recycled bitmap counts as a miss.
		Bitmap value = cache.get(url);
		if (value != null && !value.isRecycled()) {
			if (callback != null) {
				callback.onSuccess(url, value);
			}
			return;
		}
		FrescoImageLoader.getInstance().loadBitmap(url, AppEnv.getContext(), new BaseBitmapDataSubscriber() {

			@Override
			protected void onNewResultImpl(Bitmap bitmap) {
				// 按目标宽度等比缩放
				if (bitmap == null) {
					onFailureImpl(null);
					return;
				}
				// The scale factor comes from the target width: size 168 and a 336-pixel-wide
				// image give 0.5, so the copy is 168 wide and half as tall.
				float f = size / ((float) bitmap.getWidth());
				Matrix matrix = new Matrix();
				matrix.postScale(f, f);
				try {
					Bitmap smallBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
					if (smallBitmap != null && !smallBitmap.isRecycled()) {
						cache.put(url, smallBitmap);
						if (callback != null) {
							callback.onSuccess(url, smallBitmap);
						}
						return;
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
				// Reached when createBitmap yields nothing usable or throws, so the caller gets
				// onFailure just as for a failed load.
				onFailureImpl(null);
			}

			@Override
			protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
				if (callback != null) {
					callback.onFailure(url);
				}
			}
		}, "");
	}

	public interface GetResultCallBack {
		public void onSuccess(String Key, Bitmap value);

		public void onFailure(String Key);
	}
}
