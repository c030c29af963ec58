/*
 * Each displayImage call tags the view with its URL, serves a hit from the static memory cache at
 * once, and otherwise shows the default image and queues load on a shared pool of three threads.
 * load downloads into a temporary file renamed to the cache name, then decodes it with a
 * power-of-two sample size bounded by the screen width. The result goes into memory and is posted
 * to the main thread, where it is applied only if the view still carries the same URL tag. The
 * memory cache and pool are static; the default image and width are per instance.
 */
package cn.net.prividor.android.home2school.teacher.schoolnews.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 新闻图片异步加载：先取内存缓存，再取磁盘缓存，都没有时在后台线程从网络下载并存入磁盘
 */
public class ImageLoader {
	/**
	 * Static, so every ImageLoader shares one 8 MiB budget counted in bytes per bitmap.
	 */
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	};
	/**
	 * At most three loads run at once; further requests wait in the pool's queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private File cacheDir;
	private int defaultImage;
	private int maxWidth;
	/**
	 * Bound to the main looper so results can be applied to views from the worker threads.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		// Files live in a subfolder of the app cache directory; an already existing folder is fine
		// for mkdirs.
		cacheDir = new File(context.getCacheDir(), "schoolnews");
		cacheDir.mkdirs();
		// The screen width in pixels is the decode target used by load.
		maxWidth = context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 设置加载过程中显示的默认图片
	 */
	public void setDefaultImage(int resId) {
		defaultImage = resId;
	}

	/**
	 * 由图片地址得到缓存文件名
	 */
	public String getImageName(String url) {
		// Hex of String.hashCode: a hash of 255 gives "ff" and -1 gives "ffffffff".
		return Integer.toHexString(url.hashCode());
	}

	/**
	 * 显示图片
	 * @param name 缓存文件名
	 * @param url 图片地址
	 */
	public void displayImage(final String name, final String url, final ImageView imageView) {
		// The tag is set first, so a later call for another URL on the same view supersedes this
		// one.
		imageView.setTag(url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(defaultImage);
		executor.execute(new Runnable() {
			public void run() {
				final Bitmap bmp = load(name, url);
				if (bmp == null) {
					return;
				}
				// Memory entries are keyed by URL, disk files by the name parameter.
				memoryCache.put(url, bmp);
				handler.post(new Runnable() {
					public void run() {
						// 视图已被用于其他图片时不再设置
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(bmp);
						}
					}
				});
			}
		});
	}

	private Bitmap load(String name, String url) {
		File file = new File(cacheDir, name);
		if (!file.exists()) {
			HttpURLConnection conn = null;
			InputStream in = null;
			FileOutputStream out = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(15000);
				in = conn.getInputStream();
				// Writing to a .tmp file and renaming only after a full copy means an interrupted
				// download never leaves a partial file under the final name for later loads to
				// decode.
				File tmp = new File(cacheDir, name + ".tmp");
				out = new FileOutputStream(tmp);
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				// Closing explicitly before the rename makes sure all bytes are written; the later
				// quiet closes in finally then have nothing left to do.
				out.close();
				in.close();
				conn.disconnect();
				tmp.renameTo(file);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				// On the failure path this releases whatever was opened before the exception.
				closeQuietly(out);
				closeQuietly(in);
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		// 按屏幕宽度缩小解码，避免大图占用过多内存
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		int sample = 1;
		// outWidth 2000 with maxWidth 720: 1000 ≥ 720 gives sample 2, then 500 < 720 stops, so the
		// image decodes 1000 wide; if the bounds pass fails, outWidth is -1 and sample stays 1.
		while (options.outWidth / (sample * 2) >= maxWidth) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		// Returns null when the file cannot be decoded, and displayImage then leaves the default
		// image in place.
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
