/*
 * Keeps values in an android.util.LruCache whose budget is counted in bytes of Bitmap memory, with
 * get and put serialized by locking the inner cache object. The constructor settles the byte
 * budget before createCache builds the cache around it.
 */
package com.alvevo.wedding.gift.flystar;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.bralefen.utils.BitmapUtils;

/**
 * 缩略图缓存
 */
public class GiftLruCache<K, V> {
	private final String tag = "MyLruCache";
	private LruCache<K, V> cache = null;
	protected long maxSize;

	public GiftLruCache(long maxSize) {
		// 至少 1MB，至多最大可用内存的四分之一
		if (maxSize > 1 * 1024 * 1024) {
			if (maxSize > Runtime.getRuntime().maxMemory() / 4) {
				maxSize = Runtime.getRuntime().maxMemory() / 4;
			}
		} else {
			maxSize = 1 * 1024 * 1024;
		}
		this.maxSize = (int) (maxSize);
		createCache();
	}

	private void createCache() {
		cache = new LruCache<K, V>((int) maxSize) {

			@Override
			protected int sizeOf(K key, V value) {
				return sizeOfValue(value);
			}

		};
	}

	public V get(K key) {
		synchronized (cache) {
			V value = cache.get(key);
			if (value != null) {
				cache.remove(key);
				cache.put(key, value);

				return value;
			} else {
				return null;
			}
		}
	}

	public void put(K key, V value) {
		synchronized (cache) {
			cache.put(key, value);
		}
	}

	/**
	 * Non-Bitmap values weigh 0, so only bitmaps count against the budget.
	 */
	public int sizeOfValue(V value) {
		if (value == null) {
			return 0;
		} else {
			if (value instanceof Bitmap) {
				return BitmapUtils.getBitmapSize((Bitmap) value);
			}
		}
		return 0;
	}
}
