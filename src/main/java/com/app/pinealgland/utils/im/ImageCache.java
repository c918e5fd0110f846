/*
 * A process-wide memory cache of bitmaps keyed by string, capped at one eighth of the VM's maximum
 * heap. Each entry is sized in bytes, so least-recently-used eviction keeps the total under the
 * cap. getInstance is synchronized and creates the cache lazily.
 */
package com.app.pinealgland.utils.im;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class ImageCache {

	private static ImageCache instance = null;

	private LruCache<String, Bitmap> cache = null;

	private ImageCache() {
		// The cap and sizeOf are both in bytes; a 256 MB heap limit gives a 32 MB cache.
		this.cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime()
				.maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return sizeOfBitmap(key, value);
			}

			protected int sizeOfBitmap(String key, Bitmap value) {
				// Byte size is row bytes times height; a 100×100 ARGB_8888 bitmap counts as 400 ×
				// 100 = 40000.
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	public synchronized static ImageCache getInstance() {
		if (instance == null)
			instance = new ImageCache();
		return instance;
	}

	public Bitmap put(String key, Bitmap bitmap) {
		return this.cache.put(key, bitmap);
	}

	public Bitmap get(String key) {
		return this.cache.get(key);
	}
}
