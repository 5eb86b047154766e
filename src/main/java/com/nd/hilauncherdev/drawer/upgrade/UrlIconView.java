/*
 * A TextView that takes an icon URL and starts IconLoadTask on a cached executor, passing both the
 * raw URL and its URL-encoded form. cacheIcon downloads a URL once into
 * RecommendLoader.iconCacheDir, using the encoded form as the file name, and later calls return
 * that path without going to the network. It returns null when offline or when the download fails.
 */
package com.nd.hilauncherdev.drawer.upgrade;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.recommend.newrecommend.RecommendLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Description: 使用一个TextView来实现一个URL图标加载能力，图标带缓存功能。
 */
public class UrlIconView extends TextView {
    private String iconUrl;

    /**
     * The no-argument Handler is bound to the Looper of the thread that constructs the view.
     */
    Handler handler = new Handler();

    public UrlIconView(Context context) {
        super(context);
    }

    public UrlIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UrlIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setIconUrl(String url) {
        // Setting the same URL again returns early, so the icon is not reloaded. A null URL is
        // stored, and the encode call below then throws NullPointerException, which is printed.
        if(this.iconUrl != null && this.iconUrl.equals(url)){
            return;
        }

        this.iconUrl = url;

        try {
            final String fullPathUrl = URLEncoder.encode(url, "UTF-8");

            ExecutorPools.executeCached(new IconLoadTask(this, fullPathUrl, url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 图标缓存到本地
     * @return 返回图标路径
     */
    public static String cacheIcon(Context context, final String fullPathUrl, String url) {
        String filePath = RecommendLoader.iconCacheDir + "/" + fullPathUrl;
        // A file that already exists counts as a cache hit, and no network check or download is
        // made.
        if (new File(filePath).exists()) {
            return filePath;
        } else {
            // 使用缓存路径下载
            File cacheFile = new File(RecommendLoader.iconCacheDir + "/" + fullPathUrl);
            // When offline, the method returns null without creating the cache directory.
            if (DeviceUtils.isNetworkAvailable(context) == false) {
                return null;
            }
            if (!cacheFile.getParentFile().exists()) {
                cacheFile.getParentFile().mkdirs();
            }

            HttpURLConnection conn = null;
            BufferedInputStream in = null;
            BufferedOutputStream out = null;
            try {
                URL urlObj = new URL(url);
                conn = (HttpURLConnection) urlObj.openConnection();
                conn.setRequestMethod("GET");
                conn.setReadTimeout(5000);

                in = new BufferedInputStream(conn.getInputStream());
                out = new BufferedOutputStream(new FileOutputStream(cacheFile));

                int i = 0;
                // Copies one byte at a time.
                while ((i = in.read()) != -1) {
                    out.write(i);
                }

                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
                // A failed download leaves no file behind, so a later call downloads again.
                filePath = null;
            } finally {
                // Both streams are closed before the delete below, so the partial file is no
                // longer held open when it is removed.
                FileUtil.close(out);
                FileUtil.close(in);
                if (conn != null) {
                    conn.disconnect();
                }
                if (filePath == null) {
                    cacheFile.delete();
                }
            }

        }

        return filePath;
    }

}
