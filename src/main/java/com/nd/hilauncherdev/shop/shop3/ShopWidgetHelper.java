/*
 * Decides what happens when a widget or theme item is chosen. showWidgetTip either builds a
 * LoadingDialog driven by a WidgetClickListener when it has an activity, or runs that listener's
 * work on a cached pool for other contexts. createWidgetAction first checks that the app needed by
 * certain widget keys is installed and shows a download prompt if it is not. Otherwise it returns
 * an unshown ConfirmDialog whose confirm button goes to WidgetClickListener.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import com.nd.hilauncherdev.common.dialog.ConfirmDialog;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.BuildCheckHelper;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.PackageInstallHelper;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.shop3.customview.LoadingDialog;
import com.nd.hilauncherdev.shop.shop6.themedetail.ThemeShopV6DetailActivity;
import com.nd.hilauncherdev.theme.ThemeHelper;

public final class ShopWidgetHelper {

    /**
     * 显示提示信息
     */
    public static void showWidgetTip(final Context context,
                                     final String packageName) {
        if (context instanceof Activity) {
            // The dialog is kept in ThemeShopV6DetailActivity.themeDialog, and packageName is
            // passed again where createWidgetAction passes the action title. new Handler() binds
            // to the calling thread's looper, so this branch must run on a thread that has one,
            // such as the UI thread.
            ThemeShopV6DetailActivity.themeDialog = new LoadingDialog(context, ShopUtils.getString(R.string.shop_loading), new WidgetClickListener(packageName, context, packageName, new Handler()), (byte) 0);
        } else {
            // Without an activity there is no window for a dialog, so the listener's work runs on
            // a pooled thread instead.
            ExecutorPools.executeCached(new WidgetTipRunnable(context, packageName));
        }

    }

    private static Dialog createWarnDialog(Context context, int msgId, String packageName) {
        // The dialog's button goes to a RecommendAppClickListener that is given the widget key.
        return ViewFactory.createSimpleDialog(context, context.getString(R.string.dialog_title_prompt), context.getString(msgId), new RecommendAppClickListener(packageName, context));
    }

    /**
     * 创建推荐Widget操作
     */
    public static ConfirmDialog createWidgetAction(Context context, Handler handler,
                                                   String actionButtonTitle, final String packageName) {
        // Each widget key is paired with the package it needs, and only a key whose package is
        // missing gets a prompt and a null result. A key whose package is present, e.g. widget@sms
        // with com.nd.desktopcontacts installed, reaches the last branch like any other value.
        if ("widget@lockscreen".equals(packageName) && !PackageInstallHelper.isPackageInstalled(context, "cn.com.nd.s")) {
            //如果为锁屏，但未安装，提示下载
            Dialog dialog = createWarnDialog(context, R.string.shop_v2_download_smartlock_prompt_msg, packageName);
            dialog.show();
        } else if ("widget@sms".equals(packageName) && !PackageInstallHelper.isPackageInstalled(context, "com.nd.desktopcontacts")) {
            //如果为随心信，但未安装，提示下载
            Dialog dialog = createWarnDialog(context, R.string.shop_v2_download_easymessage_prompt_msg, packageName);
            dialog.show();
        }else if("widget@baidu_input".equals(packageName)&&!PackageInstallHelper.isPackageInstalled(context, "com.baidu.input")){
            //如果为百度输入法，但未安装，提示下载
            Dialog dialog = createWarnDialog(context, R.string.hs_baiduinput_recommend, packageName);
            dialog.show();
        }else if("widget@com.iflytek.inputmethod".equals(packageName)&&!PackageInstallHelper.isPackageInstalled(context, "com.iflytek.inputmethod")){
            //如果为讯飞输入法，但未安装，提示下载
            Dialog dialog = createWarnDialog(context, R.string.hs_xunfeiinput_recommend, packageName);
            dialog.show();
        }else if("widget@com.cootek.smartdialer".equals(packageName)&&!PackageInstallHelper.isPackageInstalled(context, "com.cootek.smartdialer")){
            //如果为触宝电话，但未安装，提示下载
            Dialog dialog = createWarnDialog(context, R.string.hs_toufudianhua_recommend, packageName);
            dialog.show();
        }
        else {
            // Null is returned when ThemeHelper refuses to apply a local theme.
            if (!ThemeHelper.canApplyLocalTheme(context, handler, actionButtonTitle)) {
                return null;
            }
            // The build check runs only for the icons key.
            if (BuildCheckHelper.shouldCheck() && "icons".equals(packageName)) {
                BuildCheckHelper.runCheck();
            }
            // The dialog is returned unshown, so the caller has to show it; its second button has
            // no listener.
            return new ConfirmDialog(context,
                    context.getResources().getString(R.string.theme_assist_dialog_title), context.getResources().getString(R.string.deal_applybtn_apply_prompt),
                    new WidgetClickListener(packageName, context, actionButtonTitle, handler),
                    null);
        }
        // Only the prompt branches reach here.
        return null;

    }

    /** The tip's work without a screen to show it on: refreshes the list, shows nothing. */
    static final class WidgetTipRunnable implements Runnable {
        private final Context context;
        private final String packageName;

        WidgetTipRunnable(Context context, String packageName) {
            this.context = context;
            this.packageName = packageName;
        }

        @Override
        public void run() {
            // Null is passed both as the Handler and as the clicked view.
            new WidgetClickListener(packageName, context, packageName, null).onClick(null);
        }
    }
}
