/*
 * Starts a shop resource download through AppSoftDownloader, or opens the resource when the task
 * database already holds a finished task for it. downloadTheme first stores the context and theme
 * in fields, then checks shop status and the database, and appends an imei parameter to
 * .aspx/.ashx URLs. It then branches on price: free items download directly, paid items of source
 * type 82302 get a cuid and MD5 sign appended before downloading, and other paid items only show
 * the account dialog. startFromThemeEntry copies a ThemeEntry into a ThemeInfo and follows the
 * same path.
 */
package com.nd.hilauncherdev.shop.shop3.down;

import android.content.Context;
import android.os.Handler;

import com.nd.analytics.NdAnalytics;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.Md5Utils;
import com.nd.hilauncherdev.kitset.util.NetworkUtils;
import com.nd.hilauncherdev.net.ThemeNetConfig;
import com.nd.hilauncherdev.shop.data.model.ThemeBase;
import com.nd.hilauncherdev.shop.data.model.ThemeEntry;
import com.nd.hilauncherdev.shop.data.model.ThemeInfo;
import com.nd.hilauncherdev.shop.helper.ShopStatusChecker;
import com.nd.hilauncherdev.shop.ndcomplatform.ShopSessionUtil;
import com.nd.hilauncherdev.shop.shop3.ShopLauncher;
import com.nd.hilauncherdev.shop.shop3.appsoft.AppSoftDownloader;
import com.nd.hilauncherdev.shop.shop3.database.DownloadTaskDb;
import com.nd.hilauncherdev.shop.shop3.DownloadTaskInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashSet;

public final class ThemeDownloadHelper {

    private Context context;

    private ThemeBase themeInfo;

	/**
	 * When true, handleSpecialChannel consults the task database; after disableAutoCheck it
	 * returns false, so downloadTheme always goes on to download.
	 */
	private boolean autoCheckEnabled = true;
	
	public final void disableAutoCheck() {
		autoCheckEnabled = false;
	}

    /**
     * Returns true only when auto-check is on and the theme's task has status 3, even if that task
     * has no package name to open. Exceptions are printed and give false.
     */
    private boolean handleSpecialChannel() {
		boolean handled = false;
		if (autoCheckEnabled) {
	        try {
	            DownloadTaskDb downloadTaskDb = DownloadTaskDb.getInstance(context);
	            DownloadTaskInfo downloadTaskInfo = downloadTaskDb.queryByThemeId(themeInfo.getThemeId());
	            if (downloadTaskInfo != null && downloadTaskInfo.status == 3) {
	
	                //执行下载完后的操作
	                if (downloadTaskInfo.packageName != null) {
	                    String from = downloadTaskInfo.widgetKey;
	                    HashSet<String> hashSet = new HashSet<String>();
	                    hashSet.add("widget@lockscreen");
	                    hashSet.add("icons");
	                    hashSet.add("widget@baidu_input");
	                    hashSet.add("widget@com.iflytek.inputmethod");
	                    hashSet.add("widget@sms");
	                    hashSet.add("widget@com.cootek.smartdialer");
	                    hashSet.add("wallpaper");
	                    hashSet.add("weather");
	                    // The expression from + "" turns a null widgetKey into "null", which is
	                    // not in the set, so null keys take the plain openPackage path.
	                    if (hashSet.contains(from + "")) {
	                        Handler handler = new Handler();
	                        ShopLauncher.openWithHandler(context, handler, downloadTaskInfo.packageName, downloadTaskInfo.widgetKey);
	                    } else {
	                        ShopLauncher.openPackage(context, downloadTaskInfo.packageName);
	                    }
	                }
	                handled = true;
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
		}
        return handled;
    }

    private void startAppsoftDownload() {
        // The type starts at default, and source type 82302 selects STORE. A download type of 1 is
        // checked last and wins, so a store item with download type 1 ends as MARKET.
        int downType = ThemeNetConfig.DOWNLOAD_TYPE_DEFAULT;
        if (82302 == themeInfo.getSourceType())
            downType = ThemeNetConfig.DOWNLOAD_TYPE_STORE;
        if (1 == themeInfo.getDownloadType())
            downType = ThemeNetConfig.DOWNLOAD_TYPE_MARKET;
        AppSoftDownloader.downloadResourceWithAttributes(context, themeInfo.getThemeId(), themeInfo.getDownloadUrl(),
                themeInfo.getThemeName(), themeInfo.getVersion(), themeInfo.getExtraInfo(), downType);
    }

    public final void startFromThemeEntry(Context context, ThemeEntry item) {
        this.context = context;
        ThemeInfo theme = new ThemeInfo();
        theme.setThemeId(item.themeId + "");
        theme.setThemeName(item.themeName);
        theme.setSourceType(item.sourceType);
        theme.setDownloadUrl(item.downloadUrl);
        theme.setPrice(item.price + "");
        theme.setVersion(item.version + "");
        theme.setPackageName(item.packageName);
        downloadTheme(context, theme);
    }

    public final void downloadTheme(Context context, ThemeBase theme) {
        this.context = context;
        this.themeInfo = theme;

        // The fields are already assigned before this check, so a disabled shop leaves them
        // updated but starts nothing.
        if (!ShopStatusChecker.isEnabled())
            return;

        if (this.themeInfo != null) {
            String downloadUrl = this.themeInfo.getDownloadUrl();
            // 已下载完成的直接打开
            if (handleSpecialChannel()) {
                return;
            } else {
                // 执行下载前，先附加必要信息
                if ((downloadUrl.contains(".aspx") || downloadUrl.contains(".ashx"))
                        && downloadUrl.indexOf("&imei=") == -1) {
                    downloadUrl += "&imei=" + DeviceUtils.getImei(context);
                }
                themeInfo.setDownloadUrl(downloadUrl);

                // 执行收费内容下载前的校验（目前校验account）
                String strPrice = this.themeInfo.getPrice();
                // Null, blank and "0" prices count as free, while any other string, such as "1.5",
                // is treated as paid.
                if (strPrice != null && !strPrice.trim().equals("") && !strPrice.equals("0")) {
                    // 当前为付费内容
                    if (this.themeInfo.getSourceType() == 82302) {
                        String requestUrl = "";
                        try {
                            String cuid = NdAnalytics.getCUID(context);
                            String cimei = DeviceUtils.getImei(context);
                            if (cimei == null)
                                cimei = "";
                            // The sign is the MD5 of cuid, the literal "4", the imei (empty when
                            // null), the app version and a fixed key, joined in that order.
                            String sign = Md5Utils.md5(cuid + "4" + cimei
                                    + NetworkUtils.getAppVersion(context, context.getPackageName())
                                    + "SIGN_KEY_PLACEHOLDER");
                            requestUrl = this.themeInfo.getDownloadUrl() + "&cuid=" + URLEncoder.encode(cuid, "UTF-8") + "&sign=" + sign;
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // If encoding fails, requestUrl keeps its initial value, and that value
                        // replaces the download URL.
                        this.themeInfo.setDownloadUrl(requestUrl);
                        startAppsoftDownload();
                    } else {
                        // Paid items from other sources start no download; only the account dialog
                        // is shown.
                        ShopSessionUtil.showAccountDialog(this.context);
                    }
                } else {
                    // 当前为免费内容
                    startAppsoftDownload();
                }
            }
        }
    }
}
