/*
 * Decodes image files into downsampled bitmaps and hands them out through a memory cache keyed by
 * path. loadBitmap returns a cached bitmap at once. On a miss it queues a decode on a one-thread
 * executor, posts the result back to the caller's thread through a Handler, passes it to the
 * ImageCallback, then caches it. loadBitmapAsync follows the same path without touching the cache.
 * All callers share the static instance, so they also share the cache and the decode queue.
 */
package app.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

import androidx.collection.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 加载缩略图，支持内存缓存与异步加载
 */
public class ImageLoader {

	/**
	 * 单例模式
	 */
	public static ImageLoader instance = new ImageLoader();
	
	/**
	 * Keys are paths only, so whichever size of a path is decoded and cached first is what later
	 * requests for that path get. Entries are weighed in kilobytes by sizeOf.
	 */
	public LruCache<String, Bitmap> cache;                  //缓存
	/**
	 * A single thread, so decodes run one at a time in the order they were queued.
	 */
	public ExecutorService executor = Executors.newFixedThreadPool(1); //线程池
	
	/**
	 * Reads the image bounds first, picks an inSampleSize from the ratio of real to requested
	 * size, then decodes with it. A zero width, which a null size in the load methods produces,
	 * leaves the sample size at 1. An OutOfMemoryError gives null.
	 */
	public final Bitmap decodeSampledBitmap(String path, int width, int height) {
		try {
			System.out.println(path + "-" + width + "-" + height);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// This bounds-only pass fills outWidth and outHeight without allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			// Calculate inSampleSize
			int inSampleSize = 1;

			if (width != 0 && width != 0) {
				final int realWidth = options.outWidth;
				final int realHeight = options.outHeight;

				if (realWidth > width || realHeight > width) {
					// Calculate ratios of height and width to requested height
					// and width
					final int widthRatio = Math.round((float) realWidth / width);
					// Example: a 4000x3000 file asked for at 120x120 gives a width ratio of
					// round(33.3)=33 and a height ratio of 25, so the sample size is 25.
					final int heightRatio = Math.round((float) realHeight / height);

					// Choose the smallest ratio as inSampleSize value, this will
					// guarantee
					// a final image with both dimensions larger than or equal to
					// the
					// requested height and width.
					inSampleSize = widthRatio < heightRatio ? widthRatio : heightRatio;
				}
			}
			options.inSampleSize = inSampleSize;
			// The flag must be cleared for the second pass, or decodeFile returns no bitmap.
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		}
		return null;
	}
	
	/**
	 * 异步加载图片
	 * @param path，缩略图路径
	 * @param size，缩略图大小
	 * @param callback ImageCallback
	 */
	public void loadBitmapAsync(final String path, final Point size, final ImageCallback callback) {
		// A no-arg Handler binds to the calling thread's Looper, so this must be called on a
		// thread that has one, and the callback runs on that thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				callback.onBitmapLoaded((Bitmap) msg.obj, path);
			}
		};
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap data = decodeInBackground(ImageLoader.this, path, size == null ? 0 : size.x, size == null ? 0 : size.y);
				Message msg = handler.obtainMessage();
				msg.obj = data;
				handler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * 加载图片：先取缓存，未命中则异步加载并放入缓存
	 * @param path bitmap路径
	 * @param size，缩略图大小
	 * @param callback ImageCallback
	 * @return 缓存中的图片，未命中时为null
	 */
	public Bitmap loadBitmap(final String path, final Point size,final ImageCallback callback) {
		// On a hit the bitmap is returned directly and no callback is made.
		Bitmap data = getCachedBitmap(path); 
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				callback.onBitmapLoaded((Bitmap) msg.obj, path);
			}
		};

		// On a miss the method returns null now, and the callback later receives the bitmap, or
		// null if decoding failed.
		if (data == null) {
			executor.execute(new Runnable() {
				
				@Override
				public void run() {
					Bitmap data = decodeInBackground(ImageLoader.this, path, size == null ? 0 : size.x, size == null ? 0 : size.y);
					Message msg = handler.obtainMessage();
					msg.obj = data;
					handler.sendMessage(msg);
					// Caching happens only after the message is sent, and only if no earlier
					// decode of the same path got there first; duplicate pending requests each
					// decode, but the first result stays cached.
					if (getCachedBitmap(path) == null && data != null) {
						cache.put(path, data);
					}
				}
			});
		}
		return data;
	}

	public final Bitmap getCachedBitmap(final String path) {
		return cache.get(path);
	}

	/**
	 * 在后台加载图片
	 * @param imgPath
	 * @param width
	 * @param height
	 */
    public static Bitmap decodeInBackground(ImageLoader loader, String imgPath, int width, int height) {
		Bitmap bitmap = loader.decodeSampledBitmap(imgPath, width, height);
		return bitmap;
	}

    /**
     * 图片回调
     */
    public interface ImageCallback {
		/**
		 * Runs on the thread that made the request, with a null bitmap when decoding failed.
		 */
		void onBitmapLoaded(Bitmap bitmap, String path);
	}

	/**
	 * 构造方法
	 */
	public ImageLoader() {
		// The budget is a quarter of the maximum heap, in kilobytes: a 256 MB heap gives 262144 KB
		// and a 65536 KB cache.
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		int cacheSize = maxMemory / 4;
		cache = new LruCache<String, Bitmap>(cacheSize){
			@Override
			public int sizeOf(String key, Bitmap val) {
				// Weight is in kilobytes to match the budget: a 120x120 ARGB_8888 bitmap has 480
				// bytes per row times 120 rows, 57600 bytes, which gives 56.
				return (val.getRowBytes() * val.getHeight()) / 1024;
			}
		};
	}
}
