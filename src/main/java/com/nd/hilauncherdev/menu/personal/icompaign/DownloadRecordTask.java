/*
 * Worker step of CompaignCallback.downloadApk that makes sure the recommend icon file exists, then
 * hands the prepared BaseDownloadInfo to the download service.
 */
package com.nd.hilauncherdev.menu.personal.icompaign;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.recommend.newrecommend.RecommendLoader;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;

final class DownloadRecordTask implements Runnable {
    
	final CompaignCallback callback;
    private final String themeId;
    private final String sourcePath;
    private final BaseDownloadInfo downloadInfo;
    private final String tag;

    DownloadRecordTask(CompaignCallback compaigncallback, String s, String s1, BaseDownloadInfo basedownloadinfo, String s2) {
    	super();
        callback = compaigncallback;
        themeId = s;
        sourcePath = s1;
        downloadInfo = basedownloadinfo;
        tag = s2;
    }

    @Override
    public final void run() {
        // themeId holds the icon file path here; the image is fetched from sourcePath only when
        // that file is missing, after the cache directory is created.
        if (!FileUtil.exists(themeId)) {
            FileUtil.createDir(RecommendLoader.iconCacheDir);
            BitmapUtils.saveFromUrl(sourcePath, themeId);
        }
        // tag is the package name from downloadApk, and source 8 matches the value passed to
        // DownloadHelper.getDownloadUrl there.
        downloadInfo.setPackageName(tag);
        downloadInfo.setSource(8);
        (new DownloadServiceConnection(callback.service.appContext)).addTask(downloadInfo);
    }
}
