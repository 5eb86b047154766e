/*
 * Click handler for a widget tip in the module tab view, chosen by its label: lock screen, sms or
 * input method. If the matching app is installed, a click switches that tip off in ShopPrefs and
 * hides the tips layout. Otherwise it reports event 1202, then either shows a recommend dialog for
 * the lock-screen or contacts app, or opens ThemeAppDownActivity with input-method apps to
 * download. Any other label does nothing beyond that event report.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.apps.AppInfo;
import com.nd.hilauncherdev.net.EventStat;
import com.nd.hilauncherdev.recommend.newrecommend.RecommendAppInfo;
import com.nd.hilauncherdev.shop.shop3.appsoft.ThemeAppCache;
import com.nd.hilauncherdev.shop.shop3.appsoft.ThemeAppDownActivity;
import com.nd.hilauncherdev.shop.util.ShopPrefs;

import java.util.ArrayList;

/**
 * widget事件处理
 */
final class ModuleWidgetClickListener implements android.view.View.OnClickListener {

    final ThemeShopV6ModuleTabLazyView view;
    /**
     * Fixed at construction; it decides whether a click hides the tip or recommends the app.
     */
    private boolean installed;
    private String label;

    public ModuleWidgetClickListener(ThemeShopV6ModuleTabLazyView view, String label, boolean installed) {
        this.view = view;
        this.label = label;
        this.installed = installed;
    }

    @Override
    public final void onClick(View v) {
        if (installed) {
            if ("widget@lockscreen".equals(label)) {
                ShopPrefs.disableLockTips(view.context);
                view.tipsLayout.setVisibility(View.GONE);
            } else if ("widget@sms".equals(label)) {
                ShopPrefs.disableSmsTips(view.context);
                view.tipsLayout.setVisibility(View.GONE);
            } else if ("widget@baidu_input".equals(label)) {
                ShopPrefs.disableInputTips(view.context);
                view.tipsLayout.setVisibility(View.GONE);
            }
        } else {
            // 上报埋点
            EventStat.reportEvent(view.context, "1202");
            if ("widget@lockscreen".equals(label)) {
                // The recommend info is built here from a package name, a localized name, a
                // drawable reference and a description. It is handed to view.showRecommendDialog
                // together with its packageKey.
                RecommendAppInfo app = new RecommendAppInfo(null, "cn.com.nd.s",
                        view.context.getString(R.string.shop_recommend_app_lock_screen),
                        "drawable:recommend_app_zns",
                        view.context.getString(R.string.shop6_recommend_lockscreen_description));
                view.showRecommendDialog(view.context, app.packageKey, app);
            } else if ("widget@sms".equals(label)) {
                RecommendAppInfo app = new RecommendAppInfo(null, "com.nd.desktopcontacts",
                        view.context.getString(R.string.shop_recommend_app_contacts),
                        "drawable:recommend_app_txl",
                        view.context.getString(R.string.shop6_recommend_contacts_description));
                view.showRecommendDialog(view.context, app.packageKey, app);
            } else if ("widget@baidu_input".equals(label)) {
                ArrayList<AppInfo> list = new ArrayList<AppInfo>();
                ArrayList<String> pkgList = new ArrayList<String>();
                pkgList.add("com.baidu.input");
                pkgList.add("com.iflytek.inputmethod");
                // Each candidate package is looked up in ThemeAppCache first, and view.createApp
                // builds it if it is not there. A package for which both return null is skipped.
                for (int i = 0; i < pkgList.size(); i++) {
                    String pkg = pkgList.get(i);
                    AppInfo info = ThemeAppCache.getInstance().getApp(pkg);
                    if (info == null) {
                        info = view.createApp(pkg);
                    }
                    if (info != null) {
                        list.add(info);
                    }
                }

                // The activity only opens if at least one app was found. The list and the alert
                // and fromModule flags travel as extras, and FLAG_ACTIVITY_NEW_TASK lets
                // startActivity work even when view.context is not an Activity.
                if (list.size() > 0) {
                    Intent intent = new Intent(view.context, ThemeAppDownActivity.class);
                    intent.putExtra("amiList", list);
                    intent.putExtra("alert", true);
                    intent.putExtra("fromModule", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.context.startActivity(intent);
                }
            }
        }

    }

}
