/*
 * Loads thumbnails for search results off the calling thread through one shared ThreadPoolExecutor
 * whose tasks wait in an unbounded LinkedBlockingQueue. loadThumbnail first checks an in-memory
 * map of soft-referenced bitmaps keyed by URL and, on a miss, queues a ThumbnailLoadTask paired
 * with a ThumbnailRequest. loadImage queues a ThumbnailLoadTask with align 100 and a
 * ThumbnailCallbackTask. Neither returns a freshly loaded bitmap, only null once work is queued.
 * Static helpers read a contact photo, download a thumbnail into THUMB_DIR and test whether a file
 * exists.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.suggest;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.DownloadUtil;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.launcher.navigation.inapp.thumbnail.ImageLoadCallback;

import java.io.File;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * [自由搜索]缩略图加载器 - LinkedQueue+HashMap+异步加载 
 */

public final class ThumbnailLoader {

	private static ThumbnailLoader instance;
	public static final String THUMB_DIR = AppContextHolder.getBaseDir() + "/appthumb";

	HashMap cache = new HashMap();// 缓存
	private BlockingQueue taskQueue = new LinkedBlockingQueue();
	/**
	 * Because the queue is unbounded, the pool never grows past its one core thread, so tasks run
	 * one at a time in submission order.
	 */
	private ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 5, 50,
			TimeUnit.SECONDS, taskQueue);

	private ThumbnailLoader() {
		// 空实现
	}

	public static ThumbnailLoader getInstance() {
		if (instance == null) {
			instance = new ThumbnailLoader();
		}
		return instance;
	}

	public Bitmap loadImage(Context context, String thumbnailUrl,
			ImageLoadCallback defaultThumbnailCallback, ImageLoadCallback imageCallback) {
		if(!TextUtils.isEmpty(thumbnailUrl)) {
			ThumbnailCallbackTask callbackLoader = new ThumbnailCallbackTask(this,
					defaultThumbnailCallback, thumbnailUrl, imageCallback);
			executor.execute(new ThumbnailLoadTask(this, 100, context, thumbnailUrl,
					callbackLoader));
		}
		return null;
	}

	public Bitmap loadThumbnail(Context context, String url, int align,
			ImageLoadCallback defaultThumbnailCallback) {
		if(TextUtils.isEmpty(url)) {
			return null;
		}

		// The garbage collector may have cleared a cached soft reference; the bitmap is then null
		// and the image is queued for loading again.
		if (this.cache.containsKey(url)) {
			SoftReference reference = (SoftReference) this.cache.get(url);
			Bitmap bitmap = (Bitmap) reference.get();
			if (bitmap != null) {
				return bitmap;
			}
		}

		ThumbnailRequest request = new ThumbnailRequest(this,
				defaultThumbnailCallback, url);
		executor.execute(new ThumbnailLoadTask(this, align, context, url,
				request));

		return null;
	}

	/**
	 * 获取图片缓存路径
	 */
	public static String getCachePath(String thumbUrl) {
		// A null or empty URL gives an empty path, and if FileUtil.getFileName throws, the
		// exception is printed and the empty path is returned.
		if (TextUtils.isEmpty(thumbUrl)) {
			return "";
		}
		String thumbFile = "";
		try {
			thumbFile = FileUtil.getFileName(thumbUrl, true);
			// The path is THUMB_DIR plus the file name that FileUtil.getFileName derives from the
			// URL, the same name downloadThumbnail saves under.
			thumbFile = THUMB_DIR + "/" + thumbFile;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return thumbFile;
	}

	/**
	 * 在联系人中查询图片
	 */
	static Bitmap queryContactPhoto(Context context, String icon) {
		Cursor c = null;
		Bitmap bitmap = null;
		try {
			// The icon string is matched as a row id in the contacts Data table, and that row's
			// PHOTO column holds the image bytes.
			String where = ContactsContract.Data._ID + " = ?";
			String[] projection = { ContactsContract.CommonDataKinds.Photo.PHOTO };

			c = context.getContentResolver().query(
					ContactsContract.Data.CONTENT_URI, projection, where,
					new String[] { icon }, null);
			// No row, a null blob or any exception all end in null, and the cursor is closed in
			// every case.
			if (c.moveToFirst()) {
				byte[] image = c.getBlob(0);
				if (image != null) {
					bitmap = BitmapFactory.decodeByteArray(image, 0,
							image.length, null);
					return bitmap;
				} else {
					return null;
				}
			}
		} catch (Exception e) {
			Log.e("SEARCH-BOX", "ERR IN AsyncImageLoader.getImage"
					+ e.getMessage());
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return null;
	}

	/**
	 * 在线下载缩略图
	 */
	static Bitmap downloadThumbnail(String thumbUrl) {
		String tempFileName = FileUtil.getFileName(thumbUrl, true);
		Bitmap bitmap = null;
		try {
			try {
				File dir = new File(THUMB_DIR);
				if (!dir.exists()) {
					// mkdir creates only the last directory level, so the base directory must
					// already exist.
					dir.mkdir();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// On download failure the method logs and returns null; decodeFile also returns null
			// if the saved file cannot be decoded.
			if (!DownloadUtil.downloadFile(new URL(thumbUrl), tempFileName,
					THUMB_DIR)) {
				Log.d("SEARCH-BOX", "download online thumb faild!");
			} else {
				bitmap = BitmapFactory
						.decodeFile(THUMB_DIR + "/" + tempFileName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 文件是否存在
	 * @param filePath 文件路径
	 */
	static boolean fileExists(String filePath) {
		// Any exception, such as a null path, is reported as false.
		boolean isExists = false;
		try {
			File f = new File(filePath);
			if (f.exists()) {
				isExists = true;
			}
		} catch (Exception e) {
			isExists = false;
		}
		return isExists;
	}
}
