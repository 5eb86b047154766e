/*
 * Builds BaseDownloadInfo descriptions for the shop's recommended apps, themes, fonts, modules and
 * theme series, then hands each one to a Runnable through ExecutorPools.executeCached. Those
 * Runnables bind the download service, queue the download and, for some kinds, keep records. Each
 * start method picks names, folders and extras from the kind of resource: resolveFileType turns a
 * type string into a DownloadFileType, and resolveResourceAttribute turns it into a numeric
 * attribute. The tasks read the ResAttributes extra to decide whether to pause a running task
 * first. The static downloadService field is the connection all those tasks share.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.ApkInstaller;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.myphone.myfont.MyFontConfig;
import com.nd.hilauncherdev.net.ThemeRequest;
import com.nd.hilauncherdev.recommend.newrecommend.RecommendLoader;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.api.ShopDataApi;
import com.nd.hilauncherdev.shop.model.ThemeBase;
import com.nd.hilauncherdev.shop.model.ThemeGroup;
import com.nd.hilauncherdev.shop.util.ShopHintHelper;
import com.nd.hilauncherdev.shop.util.ShopNetworkUtil;
import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;

import java.io.File;
import java.util.ArrayList;

public final class AppSoftDownloader {
	
	/**
	 * Every start and report task in this package reads and writes this field. A task sets it when
	 * it is null and sets it back to null once unbinding succeeds.
	 */
	static DownloadServiceConnection downloadService;

	/**
	 * 开始下载
	 */
	public static void startRecommendDownload(final Context context,
			final String id, final String uniqueId, final String imgUrl,
			final String apkUrl) {
		// The icon path is iconCacheDir plus uniqueId, and the APK is named uniqueId +
		// "-v91activity.apk". For uniqueId "42" that gives 42-v91activity.apk in
		// LauncherContextHolder.downloadDir.
		String localThumbFilePath = RecommendLoader.iconCacheDir + uniqueId;
		BaseDownloadInfo downloadInfo = new BaseDownloadInfo(
				"recommend-" + uniqueId, DownloadFileType.FILE_APK
						.getTypeCode(), id, imgUrl, LauncherContextHolder.downloadDir,
				uniqueId + "-v91activity" + ".apk", localThumbFilePath);
		try {
            String toApkPath = downloadInfo.getDirPath() + downloadInfo.getFileName();
            // When the APK is already on disk, the install screen opens and nothing is queued;
            // otherwise a toast is shown. An exception during this check is only logged, so the
            // download is still queued.
            if (FileUtil.fileExists(toApkPath)) {
                File toApkFile = new File(toApkPath);
                ApkInstaller.openInstallIntent(context, toApkFile);
                return;
            } else {
            	ShopNetworkUtil.showToast(context, R.string.shop_download_started);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ExecutorPools.executeCached(new ApkDownloadTask(localThumbFilePath, imgUrl, context, uniqueId, downloadInfo));
	}

	/**
	 * 开始下载
	 */
	public static void startThemeDownload(final Context context,
			final String id, final String imgUrl, final String fileUrl,
			final String fileName) {
		// The download URL comes from DownloadHelper.resolveUrl for this id. fileUrl only fills
		// the last constructor slot, which the other start methods fill with a local thumbnail
		// path.
		String apkUrl = DownloadHelper.resolveUrl(context, id,
				null, 2);
		String apkHash = "-v91theme" + ".apk";
		BaseDownloadInfo downloadInfo = new BaseDownloadInfo(
				"recommend-" + id, DownloadFileType.FILE_APK.getTypeCode(), apkUrl,
				imgUrl, LauncherContextHolder.downloadDir, id + apkHash, fileUrl);
		// Key, status 20 and display name are set here, before the task runs, because
		// ThemeStartTask only queues what it is given.
		downloadInfo.setKey(id);
        downloadInfo.setStatus(20);
        downloadInfo.displayName = fileName;
		ExecutorPools.executeCached(new ThemeStartTask(context, downloadInfo));
	}

    /**
     * 根据资源attr, 解析出下载资源类型
     */
    public static DownloadFileType resolveFileType(String attr) {
        // Unmatched strings fall back to FILE_THEME, and so does null, since each test calls
        // equals on the literal. For example, "36" gives FILE_THEME_SERIES and "widget@sms" gives
        // FILE_SMS.
        DownloadFileType type = DownloadFileType.FILE_THEME;
        if ("36".equals(attr)) {
            type = DownloadFileType.FILE_THEME_SERIES;
        } else if ("widget@lockscreen".equals(attr)) {
            type = DownloadFileType.FILE_LOCK;
        } else if ("icons".equals(attr)) {
            type = DownloadFileType.FILE_ICON;
        } else if ("widget@baidu_input".equals(attr)) {
            type = DownloadFileType.FILE_INPUT;
        } else if ("widget@com.iflytek.inputmethod".equals(attr)) {
            type = DownloadFileType.FILE_INPUT_IFLY;
        } else if ("widget@sms".equals(attr)) {
            type = DownloadFileType.FILE_SMS;
        } else if ("widget@com.cootek.smartdialer".equals(attr)) {
            type = DownloadFileType.FILE_SMS_COOTEK;
        } else if ("weather".equals(attr)) {
            type = DownloadFileType.FILE_WEATHER;
        } else if ("font".equals(attr)) {
            type = DownloadFileType.FILE_FONT;
        }
        return type;
    }



    /**
     * Maps the same type strings to a numeric resource attribute, defaulting to 3. For example,
     * "font" gives 2, both input-method types give 7 and both sms types give 8. "36" is not
     * listed, so a series type also yields 3.
     */
    public static int resolveResourceAttribute(String type){
        int resAttribute = 3;
        if ("widget@lockscreen".equals(type)) {
            resAttribute = 5;
        } else if ("icons".equals(type)) {
            resAttribute = 6;
        } else if ("widget@baidu_input".equals(type) ||
                "widget@com.iflytek.inputmethod".equals(type)) {
            resAttribute = 7;
        } else if ("widget@sms".equals(type) ||
                "widget@com.cootek.smartdialer".equals(type)) {
            resAttribute = 8;
        } else if ("weather".equals(type)) {
            resAttribute = 9;
        } else if ("font".equals(type)) {
            resAttribute = 2;
        }
        return resAttribute;
    }


	/**
	 * 开始下载
	 */
	public static void startShopDownload(final Context context, final String id, String url, String imgUrl,
                                         String fileName, String type, int resAttribute){
	    // A null URL ends the call without queueing anything or saving a record.
	    if(url == null)return;

        // The thumbnail path is fileName passed through ShopUtils.appendEncodedParams;
        // ThemeReportTask later renames fileName to this path.
        final String localThumbFilePath = ShopUtils.appendEncodedParams(fileName, ShopUtils.defaultEncoding);
        StringBuffer sb = new StringBuffer(url);
        // Only .aspx or .ashx URLs get the shop's common query parameters appended; other URLs are
        // used as given.
        if (url.contains(".aspx") || url.contains(".ashx")) {
            ShopDataApi.appendCommonParams(context, sb);
        }
        BaseDownloadInfo downloadInfo;
        String themeUrl = sb.toString();
        DownloadFileType dfType = resolveFileType(type);
        // Fonts use the raw url rather than themeUrl with the added parameters, an id with the
        // MYPHONE_MYFONT_RESID_ prefix, the external font folder, a file name taken from the URL
        // and no thumbnail path. No extras are added for them here.
        if (DownloadFileType.FILE_FONT == dfType) {
            final String saveName = FileUtil.getFileNameFromUrl(url, true);
            downloadInfo = new BaseDownloadInfo(
                    "MYPHONE_MYFONT_RESID_" + id, DownloadFileType.FILE_FONT.getTypeCode(), url, imgUrl, FileUtil.getExternalDir(MyFontConfig.fontDir) + "/", saveName, null);
        } else {
            // Other types are saved as id + ".apt" in ShopUtils.aptDir. Their extras carry the id,
            // ThemeRequest's request, result and source types, and the caller's resAttribute,
            // which the task reads to decide on pausing.
            downloadInfo = new BaseDownloadInfo(
                    id, dfType.getTypeCode(),
                    themeUrl, imgUrl, ShopUtils.aptDir,
                    id + ".apt", localThumbFilePath);
            downloadInfo.putExtra("serThemeId", id);
            String themeSp = String.valueOf(ThemeRequest.getRequestType());
            downloadInfo.putExtra("themeSp", themeSp);
            downloadInfo.putExtra("postionType", String.valueOf(ThemeRequest.getResultType()));
            downloadInfo.putExtra("postionTypeId", String.valueOf(ThemeRequest.getSourceType()));
            downloadInfo.putExtra("ResAttributes", String.valueOf(resAttribute));
            // Only plain themes send a theme request and set ShopHintHelper.themeUpdateChecking;
            // lock screens, icons and the other types skip it.
            if(id != null && themeSp != null && DownloadFileType.FILE_THEME == dfType){
                ThemeRequest.sendThemeRequest(id, themeSp, ThemeRequest.altTypeOne, ThemeRequest.getResultType(),
                        ThemeRequest.getSourceType(), resAttribute);
                ShopHintHelper.themeUpdateChecking = true;
            }
        }
        // ThemeReportTask gets fileName and the type string, which it stores as the record's
        // picture URL and theme type.
        ExecutorPools.executeCached(new ThemeReportTask(downloadInfo, fileName, type, context, localThumbFilePath));
    }

	/**
	 * 开始下载
	 */
	public static void startFontOrThemeDownload(final Context context, final String id, String url, String imgUrl, String fileUrl, String type) {
        // A null URL returns before anything is queued.
        if (url == null) {
            return;
        }
        StringBuffer sb = new StringBuffer(url);
        if (url.contains(".aspx") || url.contains(".ashx")) {
            ShopDataApi.appendCommonParams(context, sb);
        }
        String themeUrl = sb.toString();
        DownloadFileType dfType = resolveFileType(type);
        BaseDownloadInfo downloadInfo;
        // Fonts are built the same way as in startShopDownload.
        if (DownloadFileType.FILE_FONT == dfType) {
            final String saveName = FileUtil.getFileNameFromUrl(url, true);
            downloadInfo = new BaseDownloadInfo(
                    "MYPHONE_MYFONT_RESID_" + id, DownloadFileType.FILE_FONT.getTypeCode(), url, imgUrl, FileUtil.getExternalDir(MyFontConfig.fontDir) + "/", saveName, null);
        } else {
            // Unlike startShopDownload, the thumbnail value is fileUrl as given, only plain themes
            // get extras, and those extras carry no ResAttributes.
            downloadInfo = new BaseDownloadInfo(
                    id, dfType.getTypeCode(),
                    themeUrl, imgUrl, ShopUtils.aptDir,
                    id + ".apt", fileUrl);
            if(DownloadFileType.FILE_THEME == dfType){
                downloadInfo.putExtra("serThemeId", id);
                downloadInfo.putExtra("themeSp", String.valueOf(ThemeRequest.getRequestType()));
            }
        }
        // AppSoftStartTask only binds, queues and unbinds, so no ShopAppRecord is written for
        // these downloads.
        ExecutorPools.executeCached(new AppSoftStartTask(context, downloadInfo));
    }

	/**
	 * Downloads a module's new version: shown under its name, queued under its key.
	 */
	public static void startDownload(Context context, String id, String url, String name, String key, String type) {
		// The type string picks the file type, and the file goes to aptDir as id + ".apt" with no
		// thumbnail path. setKey then gives it the caller's queue key.
		BaseDownloadInfo downloadInfo = new BaseDownloadInfo(id, resolveFileType(type).getTypeCode(), url, name,
				ShopUtils.aptDir, id + ".apt", null);
		downloadInfo.setKey(key);
		ExecutorPools.executeCached(new AppSoftStartTask(context, downloadInfo));
	}

	/**
	 * Queues a theme series as one parent download whose sub items are the member themes. It
	 * returns at once for a null group or a null or empty theme list.
	 */
	public static void startSeriesDownload(Context context, final ThemeGroup seriesInfo) {
	    if(seriesInfo == null || seriesInfo.getThemes() == null || seriesInfo.getThemes().size() <= 0) return;

	    // The series preview is stored as thumbnail.b inside a folder named after the series id
	    // under THEME_DIR. The member themes are saved into that same folder below.
	    final String seriesThemeFilePath = LauncherContextHolder.THEME_DIR + seriesInfo.getId() + "/thumbnail.b";
        BaseDownloadInfo seriesDownloadInfo = new BaseDownloadInfo(
                seriesInfo.getId(), DownloadFileType.FILE_THEME_SERIES.getTypeCode(),"http://site.example",seriesInfo.getName(), ShopUtils.aptDir,
                "list.apt", seriesThemeFilePath);

        // Type 0 series use sourceTwo, which makes the report task pause a running task before
        // queueing again; other types use requestTypeSixteen. The chosen value goes into the
        // extras of the series and of every member.
        int resAttribute = ThemeRequest.requestTypeSixteen;
        if(seriesInfo.getType() == 0){
            resAttribute = ThemeRequest.sourceTwo;
        }

        seriesDownloadInfo.putExtra("serThemeId", seriesInfo.getId());
        String themeSp = String.valueOf(ThemeRequest.getRequestType());
        seriesDownloadInfo.putExtra("themeSp", themeSp);
        seriesDownloadInfo.putExtra("postionType", String.valueOf(ThemeRequest.getResultType()));
        seriesDownloadInfo.putExtra("postionTypeId", String.valueOf(ThemeRequest.getSourceType()));
        seriesDownloadInfo.putExtra("ResAttributes", String.valueOf(resAttribute));
        seriesDownloadInfo.putExtra("seriesName", seriesInfo.getName());
        seriesDownloadInfo.putExtra("seriesMarkName", seriesInfo.getMarkName());
        seriesDownloadInfo.putExtra("seriesDesc", seriesInfo.getDescription());
        // 36 is the same code that resolveFileType maps to FILE_THEME_SERIES. The series request
        // uses the current request type.
        if(seriesInfo.getId() != null && themeSp != null){
            ThemeRequest.dispatchThemeRequest(seriesInfo.getId(), 36, themeSp, ThemeRequest.altTypeOne, ThemeRequest.getResultType(),
                    ThemeRequest.getSourceType(), resAttribute);
        }
        ArrayList<BaseDownloadInfo> subInfoList = new ArrayList<BaseDownloadInfo>();
        for (int i = 0; i < seriesInfo.getThemes().size(); i++) {
            ThemeBase theme = seriesInfo.getThemes().get(i);
            String themeUrl = theme.getDownloadUrl();
            // Each member URL gets the common parameters only for .aspx or .ashx addresses, as for
            // single themes.
            StringBuffer sb = new StringBuffer(themeUrl);
            if (themeUrl.contains(".aspx") || themeUrl.contains(".ashx")) {
                ShopDataApi.appendCommonParams(context, sb);
            }
            themeUrl = sb.toString();
            // The member's preview URL, encoded, becomes its thumbnail value.
            final String themeSaveFileName = ShopUtils.appendEncodedParams(theme.getPreviewUrl(),
                    ShopUtils.defaultEncoding);
            BaseDownloadInfo subInfo = new BaseDownloadInfo(
                    theme.getId(), DownloadFileType.FILE_THEME.getTypeCode(),
                    themeUrl, theme.getName(), LauncherContextHolder.THEME_DIR + seriesInfo.getId() + "/",
                    theme.getId() + ".apt", themeSaveFileName);
            subInfo.putExtra("serThemeId", theme.getId());
            // themeSp is overwritten for each member, so the series-level value is used only by
            // the request before the loop, while every member request sends
            // requestTypeTwentyThree.
            themeSp = String.valueOf(ThemeRequest.requestTypeTwentyThree);
            subInfo.putExtra("themeSp", themeSp);
            subInfo.putExtra("postionType", String.valueOf(ThemeRequest.getResultType()));
            subInfo.putExtra("postionTypeId", String.valueOf(ThemeRequest.getSourceType()));
            subInfo.putExtra("ResAttributes", String.valueOf(resAttribute));
            if(theme.getId() != null && themeSp != null){
                ThemeRequest.sendThemeRequest(theme.getId(), themeSp, ThemeRequest.altTypeOne, ThemeRequest.getResultType(),
                        ThemeRequest.getSourceType(), resAttribute);
            }
            subInfoList.add(subInfo);
        }
        // Members are attached to the series description, and only the parent is handed to
        // SeriesReportTask, which saves and queues it.
        seriesDownloadInfo.setSubItems(subInfoList);
        ExecutorPools.executeCached(new SeriesReportTask(seriesDownloadInfo, seriesInfo, context, seriesThemeFilePath));
    }

}
