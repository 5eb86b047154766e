/*
 * Keeps decoded drawables in a map of weak references, so a drawable still in use elsewhere is
 * handed back at once while a collected one is loaded again. Each getter checks the map first. On
 * a miss or a cleared reference it returns null and hands the load to a background task that is
 * given a callback, and the callback later reports the result. The static helpers read an image
 * file, fetch it when it is absent, and delete a file that decodes to nothing.
 */
package com.nd.hilauncherdev.scene.shop;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.theme.dao.ThemeFileUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class DrawableCache {

	/**
	 * Raw map from key to a WeakReference of Drawable. getDrawable and getDrawableAsync look it up
	 * by URL, while loadDrawable and DrawableLoadTask use the file path.
	 */
	HashMap drawableCache = new HashMap();
	
	public final Drawable getDrawable(String url, DrawableLoadCallback listener) {
		if (drawableCache.containsKey(url)) {
			Drawable drawable = (Drawable) ((WeakReference) drawableCache.get(url)).get();
			
			if (drawable != null) {
				return drawable;
			}
		}
		
		SyncDrawableCallback callback = new SyncDrawableCallback(this, listener, url);
		ExecutorPools.executeSerial(new SyncLoadTask(this, url, callback));
		// Null means the drawable was not available yet, and the caller gets it only through the
		// listener.
		return null;
	}

	public final Drawable getDrawableAsync(String url, DrawableLoadCallback listener) {
		if (drawableCache.containsKey(url)) {
			Drawable drawable = (Drawable) ((WeakReference) drawableCache.get(url)).get();
			
			if (drawable != null) {
				return drawable;
			}
		}
		
		AsyncDrawableCallback callback = new AsyncDrawableCallback(this, listener, url);
		ExecutorPools.executeSerial(new AsyncLoadTask(this, url, callback));
		return null;
	}


	public final Drawable loadDrawable(String path, String url, DrawableLoadCallback listener) {
		if (drawableCache.containsKey(path)) {
			Drawable drawable = (Drawable) ((WeakReference) drawableCache.get(path)).get();
			
			if (drawable != null) {		
				return drawable;
			}
		}
		
		LoadDrawableHandler handler = new LoadDrawableHandler(this, listener, path);
		// Path loads go to the cached pool, not the serial queue used by the two URL getters.
		ExecutorPools.executeCached(new DrawableLoadTask(this, path, url, handler));
		return null;
	}

	static Drawable decodeDrawable(String path, String url) {
		// 如果没有图片文件，去下载
		if (!new File(path).exists()) {
			ThemeFileUtils.ensureThemeFile(ShopUtils.getContext(), url);
		}

		String tag = "imgPath-->" + path;
		Drawable drawable = null;
		try {
			drawable = Drawable.createFromPath(path);
			if (drawable == null) {
				FileUtil.deleteFile(path);// 为解析出图片，则删除缓存文件
			}
		} catch (OutOfMemoryError e) {
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return drawable;
	}

	public static Drawable getDrawableFromFile(String url) {
		Drawable drawable = null;
		String path = ShopUtils.buildCachePath(url, ShopUtils.IMAGE_DIR);

		if (new File(path).exists() || FileUtil.fetchToFile(url, path)) {
			try {
				drawable = Drawable.createFromPath(path);
				if (drawable == null) {
					FileUtil.deleteFile(path);// 为解析出图片，则删除缓存文件
				}
			} catch (OutOfMemoryError e) {
				System.gc();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return drawable;
	}
}
