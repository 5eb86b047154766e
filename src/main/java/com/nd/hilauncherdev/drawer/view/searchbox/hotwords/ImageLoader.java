/*
 * Fetches bitmaps off the calling thread through one shared instance. loadThumb first checks a
 * soft-reference memory cache keyed by URL; otherwise it queues a LoadTask, whose result comes
 * back through a ThumbHandler to the BitmapCallback. loadImageAsync always queues a
 * ContactLoadTask for a contact photo and also reports failure, through a ThumbFailHandler. The
 * tasks call the static helpers here for disk-cache paths, downloads and contact queries, and
 * write into memoryCache when asked to cache.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.hotwords;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.DownloadUtil;
import com.nd.hilauncherdev.kitset.util.FileUtil;

import java.io.File;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ImageLoader {
	/**
	 * Created by getInstance on its first call and reused after that.
	 */
	private static ImageLoader instance;
	
	/**
	 * Maps a URL to a SoftReference of its Bitmap and is filled by LoadTask on its worker thread.
	 * An entry whose bitmap was collected stays in the map until a new load overwrites it.
	 */
	HashMap memoryCache = new HashMap();
	
	private ThreadPoolExecutor executor;
	private BlockingQueue taskQueue;
	
	public static final String cacheDir = LauncherHelper.getBaseDir() + "/appthumb";
	
	private ImageLoader() {
        // With an unbounded queue, ThreadPoolExecutor adds threads only when the queue is full, so
        // tasks run one at a time on the single core thread.
        this.taskQueue = new LinkedBlockingQueue();
        this.executor = new ThreadPoolExecutor(1, 5, 50L,
            TimeUnit.SECONDS, this.taskQueue);
	}

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }
    
    /**
     * Returns cacheDir plus the URL's file name. An empty or null uri, or a throw during name
     * extraction, gives an empty string.
     */
    public static String getCachePath(String uri) {
        String cachePath = "";
        if (TextUtils.isEmpty(uri)) {
            return cachePath;
        }
        try {
            String fileName = FileUtil.getFileName(uri, true);
            fileName = cacheDir + "/" + fileName;
            cachePath = fileName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return cachePath;
    }
	
	static Bitmap loadContactPhoto(Context context, String id) {
	    Cursor cursor = null;
        try {
            byte[] photoBytes = null;

            // query to get the photo 
            String photoWhere = ContactsContract.Data._ID + " = ?";
            String[] photoProject = new String[] { ContactsContract.CommonDataKinds.Photo.PHOTO };
            // Looks up the Data row whose _ID equals id and reads only its PHOTO column.
            cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, photoProject, photoWhere, new String[] { id }, null);
            
            // A null cursor throws here and lands in the catch, so every failure path returns
            // null.
            if (cursor.moveToFirst()) {
                photoBytes = cursor.getBlob(0);
                if (photoBytes == null) {
                    return null;
                }
                
                Bitmap photo = BitmapFactory.decodeByteArray(photoBytes, 0,
                        photoBytes.length, null);
                return photo;
            } else {
                // id not found
                return null;
            }
        
        } catch (Exception e) {
            Log.e("SEARCH-BOX", new StringBuilder().append("ERR IN AsyncImageLoader.getImage")
                .append(e.getMessage()).toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        
        return null;
	}
	
	static Bitmap downloadThumb(String uri) {
	    String fileName = FileUtil.getFileName(uri, true);
        Bitmap thumb = null;
	    try {
            try {
                File cacheFileDir = new File(cacheDir);
                if (!cacheFileDir.exists()) {
                    cacheFileDir.mkdir();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The file is saved under the same name the tasks compute, so the next mode-100 load
            // finds it on disk.
            if (DownloadUtil.downloadFile(new URL(uri), fileName, cacheDir)) {
                thumb = BitmapFactory.decodeFile(cacheDir + "/" + fileName);
            } else {
                Log.d("SEARCH-BOX", "download online thumb faild!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return thumb;
	}
    
    static boolean fileExists(String path) {
        try {
            return new File(path).exists();
        } catch (Exception e) {
            return false;
        }
    }
	
	public final Bitmap loadThumb(Context context, String url, int mode,
			BitmapCallback callback) {
        Bitmap bitmap = null;
        boolean cacheResult = true;
        
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        
        // A cached entry is returned at once only while its soft reference still holds the bitmap;
        // a cleared one falls through to a reload.
        if (this.memoryCache.containsKey(url)) {
            bitmap = (Bitmap) ((SoftReference) this.memoryCache.get(url)).get();
            if (bitmap != null) {
                return bitmap;
            }
        }
        
        // The no-argument Handler binds to the calling thread's Looper. This must therefore run on
        // a thread that has a Looper, and the callback runs on that thread.
        ThumbHandler handler = new ThumbHandler(this, callback, url);
        executor.execute(new LoadTask(this, mode, context, url, cacheResult, handler));
        
		// Returns null whenever a load is queued. The bitmap then arrives only through callback,
		// and a failed load reports nothing.
		return null;
	}
    
    public final Bitmap loadImageAsync(Context context, String uri,
        BitmapCallback callback, FailureCallback failureCallback) {
        Bitmap bitmap = null;
        // Mode 101 is the contact-photo path and nothing is cached, so the memory cache is never
        // read or filled and every call queues a query. The method always returns null.
        int mode = 101;
        boolean cacheResult = false;
        
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        
        ThumbFailHandler handler = new ThumbFailHandler(this, callback, uri, failureCallback);
        executor.execute(new ContactLoadTask(this, mode, context, uri, cacheResult, handler));
        
        return bitmap;
    }

}
