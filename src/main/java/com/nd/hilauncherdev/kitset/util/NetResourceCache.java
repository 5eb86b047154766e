package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.nd.hilauncherdev.datamodel.LauncherConfig;
import com.nd.hilauncherdev.framework.http.DownloadRequest;
import com.nd.hilauncherdev.kitset.json.JsonWrapper;
import com.nd.hilauncherdev.url.ServerUrls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * @description Download and cache needed net resources.
 */
public final class NetResourceCache {

    /**
     * Archives are first written here, then unzipped into a folder under netSourceDir.
     */
    public static final String downloadDir = LauncherConfig.getBaseDir() + "/Downloads/";
    public static final String netSourceDir = LauncherConfig.getBaseDir() + "/NetSource/";
    /**
     * Created by the first getInstance call; the context from that call is the one used afterward.
     */
    private static NetResourceCache instance;

    private Map cachedPaths = new HashMap();
    private Context context;

    private NetResourceCache(Context context) {
        this.context = context;
    }

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static NetResourceCache getInstance(Context context) {
        if (instance == null) {
            instance = new NetResourceCache(context);
        }
        return instance;
    }

    private void indexCachedFiles(String cacheFolder) {
        File dir = new File(cacheFolder);
        // A folder that was never unpacked leaves the index unchanged.
        if (!dir.exists()) {
            return;
        }
        // File.getName drops the trailing slash, so for NetSource/icons/ the prefix is "icons". A
        // file a.png then gets key "icons_a.png", the same key loadDrawable builds from ("icons",
        // "a.png").
        String prefix = dir.getName();
        File[] caches = dir.listFiles();

        for (int i = 0, c = caches.length; i < c; i++) {
            File cacheFile = caches[i];
            if (cacheFile == null || !cacheFile.exists()) continue;
            IntStringPair r = FileNameParser.parse(cacheFile.getAbsolutePath());
            // Only files whose parsed number lies between 31 and 35 inclusive are indexed; files
            // with no parse result are skipped.
            boolean isDrawable = r != null && r.number >= 31 && r.number <= 35;
            if (!isDrawable) {
                continue;
            }
            String key = prefix + "_" + cacheFile.getName();
            // Either branch leaves the key mapped to this file's current path, replacing any
            // earlier entry.
            if (!cachedPaths.containsKey(key)) {
                cachedPaths.put(key, cacheFile.getAbsolutePath());
            } else {
                cachedPaths.remove(key);
                cachedPaths.put(key, cacheFile.getAbsolutePath());
            }
        }
    }

    /**
     * Fetches one archive with HTTP GET and unzips it into destDir. A response other than 200
     * writes nothing and raises no error; network and write errors propagate to the caller.
     */
    private static void downloadFile(String urlstr, String destDir) throws IOException {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        String filePath = "";
        HttpURLConnection conn = null;
        try {
            File downloadDirObj = new File(downloadDir);
            if (!downloadDirObj.exists()) {
                downloadDirObj.mkdirs();
            }

            URL url = new URL(urlstr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // The archive name is the URL text after the last slash, so ".../res/pack.zip" is
                // saved as Downloads/pack.zip. A URL with no slash falls back to the current time
                // in milliseconds.
                String fileName = urlstr.lastIndexOf("/") >= 0 ? urlstr.substring(urlstr.lastIndexOf("/") + 1) : String.valueOf(System.currentTimeMillis());
                filePath = downloadDir + fileName;
                inputStream = conn.getInputStream();
                File file = new File(filePath);
                fileOutputStream = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                }
                ZipUtil.unzip(filePath, destDir);
            }
        } finally {
            // Close failures are ignored so the connection is still disconnected.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception ignored) {
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Load a cached drawable resource from disk.
     */
    public final Drawable loadDrawable(String cacheFolder, String fileLikePath) {
        // Same key format as indexCachedFiles, so an indexed file is found by its folder and file
        // name.
        String cacheKey = cacheFolder + "_" + fileLikePath;
        String cachedFile = cachedPaths.containsKey(cacheKey) ?
                (String) cachedPaths.get(cacheKey) :
                netSourceDir + cacheFolder + "/" + fileLikePath;

        cachedPaths.put(cacheKey, cachedFile);
        Resources res = context.getResources();
        // BitmapFactory.decodeFile returns null when the file is missing or is not an image, so
        // the drawable then has no bitmap instead of throwing.
        return new BitmapDrawable(res, BitmapFactory.decodeFile(cachedFile));
    }

    /**
     * Create a Drawable by giving an element's normal and pressed state resources.
     */
    public final Drawable createStateDrawable(
            String cacheFolder, String filePathState0, String filePathState1) {
        Drawable state0 = loadDrawable(cacheFolder, filePathState0);
        Drawable state1 = loadDrawable(cacheFolder, filePathState1);
        // StateListDrawable uses the first added state set that matches the view's state, so the
        // specific combinations come first and the empty set comes last as the catch-all.
        StateListDrawable stateListDrawable = new StateListDrawable();
        // Focused or pressed views show state1; every other state falls through to state0.
        stateListDrawable.addState(new int[]{
                        android.R.attr.state_enabled,
                        android.R.attr.state_focused},
                state1);
        stateListDrawable.addState(new int[]{
                        android.R.attr.state_pressed,
                        android.R.attr.state_enabled},
                state1);
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, state1);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, state1);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, state0);
        stateListDrawable.addState(new int[]{}, state0);
        return stateListDrawable;
    }

    /**
     * 检查是否有需要更新的缓存，并应用更新
     *
     * @param serialNo
     * @param cacheFolder
     * @return 结果码（服务端返回的code，出现异常时为4）和最新版本号
     */
    public final int[] fetchUpdateInfo(int serialNo, String cacheFolder) {
        // Filled from "resurl" of each child of result.data; a child without resurl adds an empty
        // string.
        List cacheUrls = new ArrayList();
        // Stays 1 unless the response carries data with latestPc.
        int version = 1;
        // 0 means success; a non-zero server code skips the download step.
        int resultCode = 0;
        try {
            // The format arguments, in order, are a fixed 1, serialNo, the operator code and the
            // region code; the CUID parameter is appended afterward.
            String url = String.format(ServerUrls.resourceUrl,
                    1, serialNo, NetworkUtils.getOperatorCode(context), NetworkUtils.getRegionCode(context));
            url += CuidParams.getCuidParam();
            DownloadRequest request = new DownloadRequest();
            request.setUrl(url);
            String jsonResult = request.execute(new HashMap());
            // A null or empty response leaves resultCode 0 and no URLs, so nothing is downloaded
            // and {0, 1} is returned.
            if (jsonResult != null && !jsonResult.equals("")) {
                JsonWrapper dataWrapper = JsonWrapper.parse(jsonResult);
                JsonWrapper resultWrapper = dataWrapper.getObject("result");
                JsonWrapper resultStateWrapper = resultWrapper.getObject("resultstate");
                // A missing code reads as "0"; a non-numeric code throws and ends in the catch
                // with 4.
                resultCode = Integer.valueOf(resultStateWrapper.getString("code", "0"));
                if (resultCode == 0) {
                    JsonWrapper arrayWrapper = resultWrapper.getObject("data");
                    if (arrayWrapper != null) {
                        Vector dataVector = arrayWrapper.getChildren();
                        Iterator iterator = dataVector.iterator();
                        while (iterator.hasNext()) {
                            JsonWrapper wrapper = (JsonWrapper) iterator.next();
                            cacheUrls.add(wrapper.getString("resurl", ""));
                        }
                        // A latestPc that is not a number throws, so the method returns 4 without
                        // downloading anything.
                        version = Integer.valueOf(arrayWrapper.getString("latestPc"));
                    }
                }
            }
            if (resultCode == 0 && cacheUrls.size() > 0) {
                String fullCacheFolder = netSourceDir + cacheFolder + "/";
                for (Iterator it2 = cacheUrls.iterator(); it2.hasNext(); ) {
                    // Archives are fetched one at a time. The first failure stops the loop, skips
                    // indexing and gives 4, while earlier archives stay unpacked.
                    downloadFile((String) it2.next(), fullCacheFolder);
                }
                indexCachedFiles(fullCacheFolder);
            }
            cacheUrls.clear();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, from the request, JSON reading, download or unzip, is reported as
            // code 4.
            resultCode = 4;
        }
        // Example: server code 0, latestPc "7" and two URLs give {0, 7} after both archives are
        // unpacked and indexed.
        return new int[]{resultCode, version};
    }

}
