/*
 * Download-button handler of the recommend-app dialog. It downloads the recommended app through
 * RecommendUtils with the stored context, title and item, reports event 1203 to EventStat, and
 * then dismisses the dialog.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.net.EventStat;
import com.nd.hilauncherdev.recommend.RecommendUtils;
import com.nd.hilauncherdev.recommend.newrecommend.RecommendAppInfo;

final class ModuleRecommendDialogListener implements DialogInterface.OnClickListener {

    final ThemeShopV6ModuleTabLazyView view;
    private final Context context;
    private final String title;
    private final RecommendAppInfo recommendItem;
    private final int days;

    ModuleRecommendDialogListener(ThemeShopV6ModuleTabLazyView view, Context context,
            String title, RecommendAppInfo recommendItem) {
        this.view = view;
        this.context = context;
        this.title = title;
        this.recommendItem = recommendItem;
        // days is always 20 and is passed to downloadRecommendApp unchanged.
        this.days = 20;
    }

    public final void onClick(DialogInterface dialog, int i) {
        // 下载应用
        RecommendUtils.downloadRecommendApp(context, title, recommendItem, days);
        EventStat.reportEvent(context, "1203");
        dialog.dismiss();
    }
}
