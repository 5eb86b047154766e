/*
 * Starts theme or app downloads from shop items. startDownload first checks the network, then lets
 * tryHandleSpecialItem open an already recorded item instead of downloading. Otherwise it appends
 * the device IMEI to .aspx/.ashx URLs and, based on detailUrl and score, signs the URL and hands
 * it to AppSoftDownloader, asks NdComPlatformHelper for payment, or installs directly.
 * startFromItem maps a ThemeItem into a ThemeDetail first, and startBatchDownload prepares every
 * URL of a ThemeGroup before one series download or payment request; each call overwrites the
 * context field.
 */
package com.nd.hilauncherdev.shop.shop3.down;

import android.content.Context;
import android.os.Handler;

import com.nd.analytics.NdAnalytics;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.Md5Hasher;
import com.nd.hilauncherdev.net.ThemeRequest;
import com.nd.hilauncherdev.shop.model.ThemeBase;
import com.nd.hilauncherdev.shop.model.ThemeDetail;
import com.nd.hilauncherdev.shop.model.ThemeGroup;
import com.nd.hilauncherdev.shop.model.ThemeItem;
import com.nd.hilauncherdev.shop.ndcomplatform.NdComPlatformHelper;
import com.nd.hilauncherdev.shop.shop3.ShopWidgetHelper;
import com.nd.hilauncherdev.shop.shop3.db.DownloadTaskDb;
import com.nd.hilauncherdev.shop.shop3.db.ShopAppRecord;
import com.nd.hilauncherdev.shop.shop3.appsoft.AppSoftDownloader;
import com.nd.hilauncherdev.shop.util.NetworkUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashSet;

public final class DownloadRequestHandler {
	private ThemeBase request;
	private Context context;
	private boolean enabled = true;

	/**
	 * After disable(), tryHandleSpecialItem always returns false, so every request goes on to the
	 * network path.
	 */
	public final void disable() {
		enabled = false;
	}

	/**
	 * @return 是否已作为特殊项处理
	 */
	private boolean tryHandleSpecialItem() {
		if (!enabled) {
			return false;
		}
        boolean specialItemTryOpen = false;
		try {
			// Looks up the stored record for the theme id. Only a record in state 3 is handled
			// here, and the method reports true for it even when filePath is null, which skips the
			// download.
			ShopAppRecord appRecord = DownloadTaskDb.getInstance(context)
					.getByThemeId(request.getThemeId());
			if (appRecord != null) {
				if (appRecord.state == 3) {
						if (appRecord.filePath != null) {
							String widgetNameStrs = appRecord.widgetType;
							HashSet<String> widgetsSet = new HashSet<String>();
							widgetsSet.add("widget@lockscreen");
							widgetsSet.add("icons");
							widgetsSet.add("widget@baidu_input");
						    widgetsSet.add("widget@com.iflytek.inputmethod");
						    widgetsSet.add("widget@sms");
						    widgetsSet.add("widget@com.cootek.smartdialer");
							widgetsSet.add("wallpaper");
							widgetsSet.add("weather");
							// String.valueOf turns a null widgetType into "null", which is not in
							// the set, so such records go to showWidgetTip.
							if (widgetsSet.contains(new StringBuilder(String.valueOf(widgetNameStrs)).toString())) {
								Handler handler = new Handler();
								ShopWidgetHelper.createWidgetAction(
										context, handler, appRecord.filePath,
										appRecord.widgetType);
							} else {
								ShopWidgetHelper.showWidgetTip(context,
										appRecord.filePath);
							}
						}
						specialItemTryOpen = true;
					}
			}
		} catch (Exception e) {
			// An exception thrown before specialItemTryOpen is set leaves the result false, so the
			// download proceeds.
			e.printStackTrace();
		}
        return specialItemTryOpen;
    }
    

    public final void startFromItem(Context ctx, ThemeItem item) {
        this.context = ctx;
        this.request = new ThemeDetail();
        // Fields are copied into the ThemeDetail slots as shown. item.previewUrl becomes tags, the
        // URL later downloaded, and item.price becomes detailUrl: a price of 0 gives "0" and a
        // direct install, while a null price gives "null" and a payment request.
        this.request.setThemeId(new StringBuilder(String.valueOf(item.id)).toString());
        this.request.setIconUrl(item.name);
        this.request.setPreviewUrl(item.packageName);
        this.request.setTags(item.previewUrl);
        this.request.setAuthor(new StringBuilder(String.valueOf(item.iconUrl)).toString());
        this.request.setDetailUrl(new StringBuilder(String.valueOf(item.price)).toString());
        this.request.setPosition(item.sortIndex);
        this.startDownload(ctx, this.request);
    }

    public final void startDownload(Context ctx, ThemeBase base) {
        this.context = ctx;
        this.request = base;
        // Nothing happens when the network is unavailable or the request is null.
        if(NetworkUtil.isNetworkAvailable() && this.request != null) {
            String url = this.request.getTags();
            // The special-item check runs before any URL change, so an item opened locally keeps
            // its tags untouched.
            if(!tryHandleSpecialItem()) {
                // The IMEI is appended only once: "get.ashx?id=5" becomes "get.ashx?id=5&imei="
                // plus the IMEI, while a URL already containing "&imei=" is left as is.
                if ((url.contains(".aspx") || url.contains(".ashx")) && url.indexOf("&imei=") == -1) {
                    StringBuilder sb = new StringBuilder(String.valueOf(url));
                    url = sb.append("&imei=").append(DeviceUtils.getImei(ctx)).toString();
                }

                this.request.setTags(url);
                String detailUrl = this.request.getDetailUrl();
                // A detailUrl that is null, blank or "0" installs directly. Any other value goes
                // to the signed install when score is 82302, and to a payment request otherwise.
                if(detailUrl != null && !detailUrl.trim().equals("") && !detailUrl.equals("0")) {
                    if(this.request.getScore() == 82302) {
                        // 应用中心的应用需要附加cuid和签名
                        String signedUrl = "";
                        try {
                            String cuid = NdAnalytics.getCUID(this.context);
                            String imei = DeviceUtils.getImei(this.context);

                            if (imei == null) {
                                imei = "";
                            }

                            // The signature is the MD5 of, in order, the cuid, the literal "4",
                            // the IMEI (empty when null), the app's package version and a fixed
                            // trailing constant. The cuid is URL-encoded in the query but hashed
                            // raw.
                            String sign = Md5Hasher.md5(cuid + "4" + imei + DeviceUtils.getPackageVersion(this.context, this.context.getPackageName()) + "SIGN_SECRET_PLACEHOLDER");
                            StringBuilder sb1 = new StringBuilder(String.valueOf(this.request.getTags()));
                            sb1.append("&cuid=");
                            sb1.append(URLEncoder.encode(cuid, "UTF-8"));
                            sb1.append("&sign=");
                            sb1.append(sign);
                            signedUrl = sb1.toString();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        this.request.setTags(signedUrl);
                        this.startAppSoftInstall();
                    } else {
                        Context ctx0 = this.context;
                        ThemeBase tb = this.request;
                        NdComPlatformHelper.requestPayment(ctx0);
                    }
                } else {
                    this.startAppSoftInstall();
                }
            }
        }

    }

    private void startAppSoftInstall() {
        // source defaults to sourceZero and becomes sourceOne for score 82302. layoutType 1 is
        // checked last, so it overrides both with sourceFour.
        int source = ThemeRequest.sourceZero;
        if(82302 == this.request.getScore()) {
            source = ThemeRequest.sourceOne;
        }

        if(1 == this.request.getLayoutType()) {
            source = ThemeRequest.sourceFour;
        }

        AppSoftDownloader.startShopDownload(this.context, this.request.getThemeId(), this.request.getTags(), this.request.getIconUrl(), this.request.getPreviewUrl(), this.request.getAuthor(), source);
    }

    public final void startBatchDownload(Context ctx, ThemeGroup group) {
        this.context = ctx;
        if(NetworkUtil.isNetworkAvailable() && group != null) {
            // Each non-null item's tags get the same IMEI append as in startDownload. Null items
            // are skipped, and no special-item check is made.
            int index = 0;

            while(true) {
                // Once the index passes the last item, downloadType 1 starts a series download and
                // anything else requests payment; an empty group reaches this point at once.
                if(index >= group.getItems().size()) {
                    if(1 == group.getDownloadType()) {
                        AppSoftDownloader.startSeriesDownload(ctx, group);
                        return;
                    }

                    NdComPlatformHelper.requestPayment(ctx);
                    return;
                }

                ThemeBase item = (ThemeBase)group.getItems().get(index);
                if(item != null) {
                    String url = item.getTags();
                    if((url.contains(".aspx") || url.contains(".ashx")) && url.indexOf("&imei=") == -1) {
                        StringBuilder sb = new StringBuilder(String.valueOf(url));
                        url = sb.append("&imei=").append(DeviceUtils.getImei(ctx)).toString();
                    }
                    item.setTags(url);
                }

                ++index;
            }
        }
    }
}
