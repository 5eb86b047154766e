/*
 * Loads images for a detail page and keeps each one under its URL behind a weak reference.
 * loadDrawable answers from that cache while the drawable is still alive; otherwise it starts an
 * ImageDownloadThread that is given an ImageLoadCallbackWrapper. loadDrawableFromSource is the
 * static loader that turns a source string into a Drawable from another package's resources, from
 * a cached download or from a local file. clearCache detaches and drops every entry.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.shop.ShopUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 详情页的图片加载器
 */
public final class DetailImageLoader {

    /**
     * Maps a URL string to a WeakReference of a Drawable; an entry whose drawable was collected
     * stays in the map until clearCache.
     */
    HashMap cache;

    public DetailImageLoader() {
        cache = new HashMap();
    }

    public final Drawable loadDrawable(String drawUrl, DetailImageLoadCallback callback) {

        // A known key whose drawable was collected falls through to a fresh load, just as an
        // unknown key does.
        if (cache.containsKey(drawUrl)) {
            WeakReference softReference = (WeakReference) cache.get(drawUrl);
            Drawable drawable = (Drawable) softReference.get();
            if (drawable != null) {
                return drawable;
            }
        }
        final DetailImageLoadCallback cb = callback;
        final String url = drawUrl;
        ImageLoadCallbackWrapper handler = new ImageLoadCallbackWrapper(this, cb, url);
        ImageDownloadThread thread = new ImageDownloadThread(this, url, handler);
        thread.start();

        // A miss returns null at once; a new thread is started on each miss, so two calls for one
        // URL before it has loaded start two threads.
        return null;
    }

    /**
     * 加载Drawable，支持"包名@资源id"、网络地址和本地路径
     */
    public static Drawable loadDrawableFromSource(String drawUrl) {
        if (TextUtils.isEmpty(drawUrl)) {
            return null;
        }
        // Exactly one '@' selects the resource form, e.g. "pkg@123" loads resource 123 of package
        // pkg; a second part that gives 0 drops through to the path handling below.
        String[] dam = drawUrl.split("@");
        if (dam.length == 2) {
            String packageName = dam[0];
            int resId = StringUtils.parseInt(dam[1], 0);

            if (resId != 0) {
                try {
                    Resources resource = null;
                    // An empty package part, as in "@123", makes the method return null.
                    if (!TextUtils.isEmpty(packageName)) {
                        // CONTEXT_IGNORE_SECURITY lets the other package's context be created
                        // whatever its signature; any exception here is printed and gives null.
                        Context remoteContext = LauncherConfig.getContext().createPackageContext(packageName,
                                Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                        resource = remoteContext.getResources();
                        return resource.getDrawable(resId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }

        Drawable currentDrawable = null;
        String localFilePath;
        // A web address is mapped to a file under ShopUtils.CACHE_DIR; any other string is taken
        // as a local path.
        if (drawUrl.startsWith("http://") || drawUrl.startsWith("https://")) {
            localFilePath = ShopUtils.getLocalPath(drawUrl, ShopUtils.CACHE_DIR);
        } else {
            localFilePath = drawUrl;
        }

        File file = new File(localFilePath);
        // An existing file is decoded straight away; otherwise the source is downloaded to that
        // path first, and a failed download returns null.
        if (file.exists() || FileUtil.downloadFile(drawUrl, localFilePath)) {
            try {
                currentDrawable = Drawable.createFromPath(localFilePath);
            } catch (OutOfMemoryError e) {
                Log.e("AsyncImageLoaderDetail", "Out of memory", e);
                System.gc();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return currentDrawable;
    }

    public final void clearCache() {
        if (cache != null) {
            Iterator valueIterator = cache.values().iterator();
            do {
                if (!valueIterator.hasNext())
                    break;
                WeakReference softDrawableRef = (WeakReference) valueIterator.next();
                Drawable theDrawable = (Drawable) softDrawableRef.get();
                // Clearing the callback of each drawable that is still alive, before the map is
                // emptied, stops it from keeping a reference to what it was last drawn for.
                if (theDrawable != null)
                    theDrawable.setCallback(null);
            } while (true);
            cache.clear();
        }
    }
}
