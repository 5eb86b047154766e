package com.nd.hilauncherdev.shop.shop3;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nd.hilauncherdev.shop.ShopUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Loads the shop's pictures off the main thread: from the cache file of their address, else from
 * the network into that file, and keeps them while they are in use.
 */
public class AsyncImageLoader {

	/** Address to WeakReference of its drawable. */
	public final HashMap imageCache = new HashMap();
	public final HashMap cache = imageCache;

	public AsyncImageLoader() {
	}

	/** The loaded drawable of the address, if it is still kept. */
	public Drawable getImage(String url) {
		WeakReference ref = (WeakReference) imageCache.get(url);
		return ref != null ? (Drawable) ref.get() : null;
	}

	/**
	 * Returns the kept drawable at once; else null, and the callback gets it on the main thread
	 * when loaded.
	 */
	public Drawable loadDrawable(final String url, final ImageLoadCallback callback) {
		return url == null ? null : loadDrawableWithLocalPath(url, callback, cachePath(url));
	}

	/** As loadDrawable, with the picture's file at localPath (read first, else downloaded there). */
	public Drawable loadDrawableWithLocalPath(final String url, final ImageLoadCallback callback, String localPath) {
		if (url == null)
			return null;
		Drawable kept = getImage(url);
		if (kept != null)
			return kept;
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (callback != null)
					callback.onImageLoaded((Drawable) msg.obj, url);
			}
		};
		new DrawableLoadThread(this, url, localPath != null ? localPath : cachePath(url), handler).start();
		return null;
	}

	public Drawable loadImage(String url, ImageLoadCallback callback) {
		return loadDrawable(url, callback);
	}

	private static String cachePath(String url) {
		return url.startsWith("http") ? ShopUtils.getLocalPath(url, ShopUtils.CACHE_DIR) : url;
	}

	/** The picture at the path, else downloaded from the address to the path (or read in memory with no path). */
	public static Drawable loadDrawable(String url, String path) {
		if (path != null && new File(path).exists())
			return decode(path);
		if (url == null || !url.startsWith("http"))
			return url != null ? decode(url) : null;
		String target = path != null ? path : ShopUtils.getLocalPath(url, ShopUtils.CACHE_DIR);
		return ShopUtils.download(url, target) ? decode(target) : null;
	}

	public static Drawable createDrawable(String url, String path) {
		return loadDrawable(url, path);
	}

	private static Drawable decode(String path) {
		android.graphics.Bitmap bitmap = BitmapFactory.decodeFile(path);
		return bitmap == null ? null : new BitmapDrawable(bitmap);
	}

	public void clear() {
		imageCache.clear();
	}

	public void clearCache() {
		clear();
	}

	public void release() {
		clear();
	}
}
