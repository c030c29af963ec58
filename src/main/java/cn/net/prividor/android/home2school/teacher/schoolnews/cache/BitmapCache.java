/*
 * Volley ImageCache backed by an LruCache keyed by URL, with capacity counted in bytes so the
 * least recently used bitmaps are evicted once their total passes 10 MiB.
 */
package cn.net.prividor.android.home2school.teacher.schoolnews.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

/**
 * Volley 图片内存缓存（最多 10M）
 */
public class BitmapCache implements ImageCache {
	private LruCache<String, Bitmap> cache;

	public BitmapCache() {
		cache = new LruCache<String, Bitmap>(10 * 1024 * 1024) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Bytes per row times height: a 400 px wide ARGB_8888 bitmap 300 px high counts
				// 1600 × 300 = 480000.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
