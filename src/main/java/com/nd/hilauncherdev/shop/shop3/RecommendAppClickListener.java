/*
 * Dialog button handler that starts a download of an app recommended for a widget. The widget tag
 * given at construction is compared with five fixed tags. A match calls
 * AppSoftDownloader.startThemeDownload with a fixed package name, a localized title from string
 * resources, a "drawable:"-prefixed icon reference and "0". A tag that matches none of them does
 * nothing, and the dialog and the clicked button are ignored.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.shop.shop3.appsoft.AppSoftDownloader;

final class RecommendAppClickListener implements DialogInterface.OnClickListener {

    /**
     * Compared with equals against literal tags, so a null tag simply matches nothing.
     */
    private final String widgetTag;
    private final Context context;

    RecommendAppClickListener(String widgetClassName, Context context) {
        this.widgetTag = widgetClassName;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The five tags are distinct, so these independent checks start at most one download per
        // click.
        if ("widget@lockscreen".equals(widgetTag)) {
            AppSoftDownloader.startThemeDownload(context, "cn.com.nd.s",
                context.getString(R.string.shop_recommend_app_lock_screen),
                "drawable:recommend_app_zns", "0");
        }

        if ("widget@sms".equals(widgetTag)) {
            AppSoftDownloader.startThemeDownload(context, "com.nd.desktopcontacts",
                context.getString(R.string.shop_recommend_app_contacts),
                "drawable:recommend_app_txl", "0");
        }

        if ("widget@baidu_input".equals(widgetTag)) {
            AppSoftDownloader.startThemeDownload(context, "com.baidu.input",
                context.getString(R.string.shop_recommend_app_keyboard),
                "drawable:recommend_app_bdsrf", "0");
        }

        if ("widget@com.iflytek.inputmethod".equals(widgetTag)) {
            AppSoftDownloader.startThemeDownload(context, "com.iflytek.inputmethod",
                context.getString(R.string.shop_recommend_app_voice_keyboard),
                "drawable:recommend_app_ifly", "0");
        }

        if ("widget@com.cootek.smartdialer".equals(widgetTag)) {
            AppSoftDownloader.startThemeDownload(context, "com.cootek.smartdialer",
                context.getString(R.string.shop_recommend_app_dialer),
                "drawable:recommend_app_cootek_dialer", "0");
        }
    }

}
