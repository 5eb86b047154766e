/*
 * Loads app thumbnails and contact photos into bitmaps off the calling thread. One shared instance
 * owns a worker pool and a URL-keyed map of soft references. Each request is wrapped in a handler
 * and a task: the task reads a file under thumbDir or downloads the image, and the handler returns
 * the result on the caller's Looper. Downloads are written to a temporary file and renamed, so a
 * file appears under its final name only after the rename.
 */
package com.nd.hilauncherdev.launcher.navigation.inapp.thumbnail;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hilauncherdev.kitset.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

public final class ThumbnailLoader {

    private static ThumbnailLoader instance;
    private BlockingQueue taskQueue;
    private ThreadPoolExecutor executor;
    /**
     * Maps an image URL to a SoftReference of its Bitmap. ImageLoadTask fills it and loadImage
     * reads it, so the garbage collector may clear entries under memory pressure.
     */
    HashMap memoryCache;
    public static final String rootDir = Environment.getExternalStorageDirectory() + "/PandaHome2";
    /**
     * Thumbnail files live here; the loaders check for a file under this directory before going to
     * the network.
     */
    public static final String thumbDir = rootDir + "/appthumb";
    public static final int IMAGE_LOAD_SUCCEED = 1101;

    private ThumbnailLoader() {
        memoryCache = new HashMap();
        taskQueue = new LinkedBlockingQueue();
        // A LinkedBlockingQueue without a capacity never refuses a task. The pool therefore stays
        // at its one core thread, and requests run one after another in submission order.
        executor = new ThreadPoolExecutor(1, 5, 50L, TimeUnit.SECONDS, taskQueue);
    }

    public static ThumbnailLoader getInstance() {
        if (instance == null) {
            instance = new ThumbnailLoader();
        }
        return instance;
    }

    /**
     * Always returns null; the bitmap only arrives through callback. An empty or null key queues
     * nothing, and the callback is never called. The memory cache is neither read nor written
     * here.
     */
    public final Bitmap loadImageAsync(Context context, String suffix, boolean fileCache, ImageLoadCallback callback) {
        if (!TextUtils.isEmpty(suffix)) {
            Handler handler = new ThumbResultHandler(this, callback, suffix);
            executor.execute(new SyncImageLoadTask(this, context, suffix, fileCache, handler));
        }
        return null;
    }

    public final Bitmap loadImage(Context context, String bmpUrl, ImageLoadCallback callback) {
        if (TextUtils.isEmpty(bmpUrl)) {
            return null;
        }
        // A hit whose soft reference has been cleared is treated as a miss and reloaded.
        if (memoryCache.containsKey(bmpUrl)) {
            SoftReference softRef = (SoftReference) memoryCache.get(bmpUrl);
            Bitmap bmp = (Bitmap) softRef.get();
            if (bmp != null) {
                return bmp;
            }
        }
        // The handler binds to the calling thread's Looper, so this must be called from a thread
        // that has one, and the callback runs there.
        Handler imageHandler = new ImageResultHandler(this, callback, bmpUrl);
        executor.execute(new ImageLoadTask(this, context, bmpUrl, imageHandler));
        return null;
    }

    static Bitmap loadContactPhoto(Context context, String photoUriString) {
        Cursor cursor = null;
        photoUriString = "" + photoUriString;
        try {
            String fields[] = {"data15"};
            Uri uri = ContactsContract.Data.CONTENT_URI;
            // The argument is passed as the selection clause of the query, and the data15 blob of
            // the first row is decoded.
            cursor = context.getContentResolver().query(uri, fields, photoUriString, null, null);

            if (!cursor.moveToFirst()) {
                return null;
            }

            byte[] photoData = cursor.getBlob(0);

            if (photoData == null) {
                return null;
            }
            return BitmapFactory.decodeByteArray(photoData, 0, photoData.length, null);
        } catch (Exception ex) {
            Log.e("SEARCH-BOX", "ERR IN AsyncImageLoader.getImage" + ex.getMessage());
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Downloads a 48x48 thumbnail into thumbDir, named by the encoded URL, and decodes it; returns
     * null on any failure.
     */
    static Bitmap downloadSmallThumb(String flagUrl) {
        Bitmap ret = null;
        String tmpThumbPicName = FileUtil.encodeFileName(flagUrl, true);

        try {
            ensureDirectory(thumbDir);
            if (!downloadThumbnail(new URL(flagUrl), 48, 48, tmpThumbPicName, thumbDir)) {
                Log.d("SEARCH-BOX", "download online thumb faild!");
            } else {
                ret = BitmapFactory.decodeFile(thumbDir + "/" + tmpThumbPicName);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return ret;
    }

    static Bitmap downloadLargeThumb(String flagUrl) {
        Bitmap ret = null;
        String tmpThumbPicName = FileUtil.encodeFileName(flagUrl, true);
        try {
            ensureDirectory(thumbDir);
            if (!downloadThumbnail(new URL(flagUrl), 400, 400, tmpThumbPicName, thumbDir)) {
                Log.d("SEARCH-BOX", "download online thumb faild!");
            } else {
                ret = BitmapFactory.decodeFile(thumbDir + "/" + tmpThumbPicName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Uses the name from toThumbFileName, which ends in ".png", so downloads are stored as PNG. An
     * existing file is decoded without touching the network.
     */
    static Bitmap loadThumbFromFileOrNet(String itemThumb, boolean createNewCopy) {
        Bitmap ret = null;
        String itemThumbPic = toThumbFileName(itemThumb);

        File tmpFile = new File(thumbDir + "/" + itemThumbPic);

        if (tmpFile.exists()) {
            ret = BitmapFactory.decodeFile(thumbDir + "/" + itemThumbPic);
        } else {
            try {
                ensureDirectory(thumbDir);

                if (createNewCopy) {
                    if (!downloadThumbnail(new URL(itemThumb), 195, 260, itemThumbPic, thumbDir)) {
                        Log.d("SEARCH-BOX", "download online thumb faild!");
                    } else {
                        ret = BitmapFactory.decodeFile(thumbDir + "/" + itemThumbPic);
                    }

                } else if (downloadThumbnail(new URL(itemThumb), 48, 48, itemThumbPic, thumbDir)) {
                    ret = BitmapFactory.decodeFile(thumbDir + "/" + itemThumbPic);
                } else {
                    Log.d("SEARCH-BOX", "download online thumb faild!");
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return ret;
    }

    static boolean fileExists(String imgFile) {
        try {
            File tmpFile = new File(imgFile);
            return tmpFile.exists();
        } catch (Exception e) {
        }
        return false;
    }

    private static void ensureDirectory(String dir) {
        try {
            File destDir = new File(dir);
            if (!destDir.exists()) {
                destDir.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only after the image was downloaded, cropped and scaled to width x height,
     * compressed at quality 100 and renamed from picName + ".temp" to picName. A null URL or
     * directory returns false at once.
     */
    private static boolean downloadThumbnail(URL fromURL, int width, int height, String picName, String destDir) {
        File file;
        boolean ret = false;
        Bitmap bitmap;
        String tmpPicName = "";
        String ext = "";
        OutputStream output;
        InputStream input;
        Bitmap thumbBitmap;
        if (fromURL == null || destDir == null) {
            return ret;
        }
        try {
            if (picName == null)
                picName = FileUtil.encodeFileName(fromURL.toString(), true);

            tmpPicName = picName + ".temp";
            // The output format comes from the text after the last dot, upper-cased, with JPG
            // mapped to JPEG; e.g. "a1b2.png" gives PNG. A suffix that is not a
            // Bitmap.CompressFormat constant makes valueOf throw, and the catch deletes the temp
            // file.
            int dotIdx = picName.lastIndexOf(".");
            ext = picName.substring(dotIdx + 1);
            ext = ext.toUpperCase();
            if (ext.equals("JPG"))
                ext = "JPEG";

            file = new File(destDir + "/" + tmpPicName);

            if (file.exists()) {
                file.delete();
            }

            URLConnection conn = fromURL.openConnection();
            conn.setConnectTimeout(8000);
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");

            input = conn.getInputStream();
            // A gzip-encoded response is unwrapped by wrapping the connection's stream in
            // GZIPInputStream before decoding.
            if (conn.getContentEncoding() != null && conn.getContentEncoding().equalsIgnoreCase("gzip"))
                input = new GZIPInputStream(conn.getInputStream());

            output = new FileOutputStream(file);
            thumbBitmap = null;

            try {
                bitmap = BitmapFactory.decodeStream(input);
                // option 2 recycles the decoded source bitmap
                thumbBitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, 2);
                thumbBitmap.compress(Bitmap.CompressFormat.valueOf(ext), 100, output);
                output.flush();
            } finally {
                try {
                    output.close();
                } catch (Exception cex) {
                    cex.printStackTrace();
                }
                try {
                    input.close();
                } catch (Exception cex) {
                    cex.printStackTrace();
                }
                // The scaled bitmap is only needed for the compress call, so it is freed here
                // whether or not that call succeeded.
                if (thumbBitmap != null && !thumbBitmap.isRecycled()) {
                    thumbBitmap.recycle();
                }
            }
            // The rename publishes the finished file under picName; callers only ever check for
            // that name, never the .temp one.
            FileUtil.renameFile(destDir + "/" + tmpPicName, destDir + "/" + picName);
            ret = true;

        } catch (Exception e) {
            e.printStackTrace();
            file = new File(destDir + "/" + tmpPicName);
            if (file.exists())
                FileUtil.deleteFile(file.getAbsolutePath());
        }
        return ret;
    }

    /**
     * Builds the on-disk name shared by loadThumbFromFileOrNet and getCachedThumbPath, always
     * ending in ".png", so a path looked up here matches a file those downloads wrote.
     */
    private static String toThumbFileName(String thumbName) {
        String filteredName;
        try {
            filteredName = new String(thumbName.getBytes(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            filteredName = thumbName;
            e.printStackTrace();
        }
        int idx = filteredName.lastIndexOf("");
        if (idx == -1)
            idx = filteredName.lastIndexOf("/");
        if (idx != -1) {
            idx += 3;
            if (idx < filteredName.length())
                filteredName = filteredName.substring(idx, filteredName.length());
        }
        return filteredName + ".png";
    }

    /**
     * Returns the full path when the thumbnail file exists and an empty string otherwise, never
     * null; DownloadServiceStarter sends this as the iconPath extra.
     */
    public static String getCachedThumbPath(String thumbName) {
        String path = thumbDir + "/" + toThumbFileName(thumbName);
        File f = new File(path);
        if (!f.exists()) return "";
        return path;
    }
}
