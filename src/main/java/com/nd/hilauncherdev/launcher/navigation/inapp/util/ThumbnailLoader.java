/*
 * A singleton that supplies icon thumbnails and keeps them as files under thumbDir on external
 * storage. loadAsync queues an ImageLoadTask on the pool, and each result reaches the caller
 * through a CallbackHandler. On a cache miss, loadThumbnail downloads the image, scales it, writes
 * a temp file and renames it into place. Static helpers also give other classes the cached path of
 * an icon and read contact photos.
 */
package com.nd.hilauncherdev.launcher.navigation.inapp.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hilauncherdev.kitset.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

/**
 * 图标缓存, 支持fileio和网络文件, 支持异步
 */
public final class ThumbnailLoader {

	private static ThumbnailLoader instance;
	public static final String rootDir = Environment.getExternalStorageDirectory() + "/PandaHome2";
	public static final String thumbDir = rootDir+"/appthumb";

	private HashMap cache = new HashMap();

	private BlockingQueue taskQueue;
	//线程池
	private ThreadPoolExecutor executor;

	/**
	 * 私有化构造函数
	 */
	private ThumbnailLoader() {
		taskQueue = new LinkedBlockingQueue();
		// With an unbounded LinkedBlockingQueue the pool never grows past its one core thread, so
		// tasks run one at a time in submission order.
		executor = new ThreadPoolExecutor(1, 5, 50, TimeUnit.SECONDS, taskQueue);
	}
	
	public static ThumbnailLoader getInstance() {
		if ( instance == null ) {
			instance = new ThumbnailLoader();
		}
		return instance;
	}

	/**
	 * 获取图标路径，若路径存在则返回，否则返回空
	 */
	public static String getThumbnailPath(String path) {
		// The name comes from toThumbnailName, the same rule loadThumbnail saves under, so this
		// matches a downloaded icon. When that file is missing the path is blanked.
		String thumbPath = thumbDir+"/"+ThumbnailLoader.toThumbnailName(path);
		if(!new File(thumbPath).exists())
			thumbPath= "";

		return thumbPath;
	}

	/**
	 * 从网络下载图片并生成缩略图
	 */
	private static boolean downloadThumbnail(URL imageURL, int thumbWidth, int thumbHeight, String thumbName, String thumbPath) {
		boolean success = false;
		if(thumbPath==null) return success;
		String thumbTempName = "";

		try {
			if ( thumbName == null ) {
				thumbName = FileUtil.getFileName(imageURL.toString(), true);
			}
			thumbTempName = thumbName+".temp";

			// The text after the last dot becomes the compress format, e.g. x.png gives PNG. JPG
			// becomes JPEG because CompressFormat has no JPG constant. Any other unsupported
			// suffix makes valueOf throw, and the outer catch turns that into false.
			String thumbFormat = thumbName.substring(thumbName.lastIndexOf(".") + 1).toUpperCase();
			if (thumbFormat.equals("JPG"))
				thumbFormat = "JPEG";

			File thumbFile = new File(thumbPath+"/"+thumbTempName);
			if (thumbFile.exists())
				thumbFile.delete();

			URLConnection urlConnection = imageURL.openConnection();
			urlConnection.setConnectTimeout(8000);
			urlConnection.setRequestProperty("User-Agent","Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
			InputStream is = urlConnection.getInputStream();
			if (urlConnection.getContentEncoding() != null && urlConnection.getContentEncoding().equalsIgnoreCase("gzip")) {
				is = new GZIPInputStream(urlConnection.getInputStream());
			}

			Bitmap thumbBitmap = null;
			FileOutputStream fos = new FileOutputStream(thumbFile);

			try {
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				// OPTIONS_RECYCLE_INPUT frees the full-size bitmap once the scaled copy exists, so
				// only thumbBitmap needs recycling below.
				thumbBitmap = ThumbnailUtils.extractThumbnail(bitmap, thumbWidth, thumbHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
				thumbBitmap.compress(Bitmap.CompressFormat.valueOf(thumbFormat), 100, fos);
				fos.flush();
			} finally {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (thumbBitmap != null && !thumbBitmap.isRecycled()) {
					thumbBitmap.recycle();
				}
			}
			// Writing under the temp name and renaming afterwards keeps a half-written file from
			// passing the exists checks that treat a thumbnail as cached.
			FileUtil.rename(thumbPath+"/"+thumbTempName, thumbPath+"/"+thumbName);
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the partial temp file is deleted and false is returned.
			File thumbFile = new File(thumbPath+"/"+thumbTempName);
			if (thumbFile.exists()) FileUtil.deleteFile(thumbFile.getAbsolutePath());
		}

		return success;
	}

	/**
	 * 按查询条件从联系人数据中读取头像
	 */
	static Bitmap loadFromContacts(Context context, String ident) {
		Cursor cursor = null;
		try {
			String where = "" + ident;
			String[] projection = new String[] {ContactsContract.CommonDataKinds.Photo.PHOTO };
			cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection, where, null, null);

			// Only the first matching row's photo blob is decoded. No rows, a null blob or any
			// exception yields null, and the finally block closes the cursor on every path.
			if ( cursor.moveToFirst() ) {
				byte[] data = cursor.getBlob(0);
				if (data != null) {
					return BitmapFactory.decodeByteArray(data, 0, data.length, null);
				} else {
					return null;
				}
			} else {
				return null;
			}
		} catch (Exception ex){
			Log.e("SEARCH-BOX", "ERR IN AsyncImageLoader.getImage" + ex.getMessage());
			return null;
		} finally {
			if ( cursor != null ) {
				cursor.close();
			}
		}
	}

	
	static Bitmap loadThumbnail(String path, boolean isBig) {
		Bitmap bitmap = null;
		String thumbnailName = ThumbnailLoader.toThumbnailName(path);
		
		// A cached file is decoded directly. Otherwise the image is downloaded at 195x260 when
		// isBig and at 48x48 otherwise, then decoded from the file just written.
		if (new File(thumbDir+"/"+thumbnailName).exists()) {
			bitmap = BitmapFactory.decodeFile(thumbDir+"/"+thumbnailName);
		} else {
			try {
				File thumbDirFile = new File(thumbDir);
				try {
					// 创建dir
					if(!thumbDirFile.exists()){
						// mkdir creates only the last folder, so rootDir must already exist for
						// the write to succeed. If it does not, downloadThumbnail returns false
						// and null is returned.
						thumbDirFile.mkdir();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(isBig){
					// new URL throws for a path that is not a URL, and the outer catch then leaves
					// bitmap null.
					if(!downloadThumbnail(new URL(path), 195, 260, thumbnailName, ThumbnailLoader.thumbDir))
						Log.d("SEARCH-BOX", "download online thumb faild!");
					else
						bitmap = BitmapFactory.decodeFile(thumbDir+"/"+thumbnailName);
				}else{
					if(!downloadThumbnail(new URL(path), 48, 48, thumbnailName, ThumbnailLoader.thumbDir))
						Log.d("SEARCH-BOX", "download online thumb faild!");
					else
						bitmap = BitmapFactory.decodeFile(thumbDir+"/"+thumbnailName);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return bitmap;
	}

	/**
	 * 判断文件是否存在
	 */
	static boolean fileExists(String path) {
		boolean exists = false;
		try {
			exists = new File(path).exists();
		} catch (Exception e) {
			
		}

		return exists;
	}

	/**
	 * 获取本地文件名称
	 */
	private static String toThumbnailName(String path) {
		try {
			path= new String(path.getBytes(),"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		int index = path.lastIndexOf("");
		if ( index == -1 ) {
			index = path.lastIndexOf("/");
		}
		if ( index != -1 && index + 3 < path.length() ) {
			path = path.substring(index + 3, path.length());
		}
		// Every name ends in .png, which is why downloadThumbnail always encodes these thumbnails
		// as PNG.
		return path+".png";
	}

	/**
	 * 异步启动加载
	 */
	public final Bitmap loadAsync(Context context, String path, boolean isBig, ImageCallback callback) {
		if (!TextUtils.isEmpty(path)) {
			// The handler binds to the calling thread's Looper, so loadAsync must be called from a
			// Looper thread such as the main thread, and the callback runs there.
			Handler handler = new CallbackHandler(this, callback, path);
			executor.execute(new ImageLoadTask(this, context, path, isBig, handler));
		}
		// This always returns null. The bitmap arrives only through the callback, and a null or
		// empty path queues nothing.
		return null;
	}

}
