/*
 * Fetches the widget shop home page, updates the stored shop time and turns each WidgetInfo into a
 * DynamicWidgetInfo, reusing an icon file if one is already cached. It then saves the list through
 * DynamicApkChecker, broadcasts a refresh intent and sends message 1 to
 * WidgetUpdateHelper.updateHandler. On an initial load it may instead broadcast only the
 * init-download-state intent and stop. Every exception ends the run quietly.
 */
package com.nd.hilauncherdev.drawer.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.framework.view.prompt.PromptStore;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.widget.shop.data.ShopTypes;
import com.nd.hilauncherdev.widget.shop.data.WidgetInfo;
import com.nd.hilauncherdev.widget.shop.data.WidgetPage;
import com.nd.hilauncherdev.widget.shop.data.WidgetShopApi;

import java.io.File;
import java.util.ArrayList;

final class WidgetShopLoader implements Runnable {
    private final boolean isInitialLoad;
    private final Context context;
    final ShopUpdateThread owner;

    WidgetShopLoader(ShopUpdateThread owner, boolean isInitialLoad, Context context) {
        this.owner = owner;
        this.isInitialLoad = isInitialLoad;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            ArrayList<DynamicWidgetInfo> ads = new ArrayList<DynamicWidgetInfo>();

            //获取远程列表
            WidgetPage widgetPage = WidgetShopApi.fetchHome(WidgetUpdateHelper.appContext);
            // A null page or item list ends the run with no broadcast and no saved data.
            if (widgetPage == null || widgetPage.getItems() == null)
                return;

            widgetPage.getRefreshTime();
            //判断商店是否要检查更新
            boolean shopTimeNewer = WidgetUpdateHelper.updateShopTimeIfNewer(widgetPage.getLatestTime());
            if (shopTimeNewer){
                // PromptStore is enabled only when updateShopTimeIfNewer reports a newer shop
                // time.
                PromptStore.setEnabled(true);
            }

            //首次加载时判断是否继续同步，否则保存商店更新时间
            if(isInitialLoad){
                //没有更新项时通知初始化状态
                if (widgetPage.getItems().size() > DynamicApkChecker.getInstance().getMaxCount() || shopTimeNewer) {
                    // 如果已经有更新项或者需要强制更新，则继续同步。
                } else {
                    // On an initial load, syncing continues only when the item count exceeds
                    // getMaxCount or the shop time is newer. For example, with a maximum of 4,
                    // three items and no newer time, this broadcast is sent, and the run stops if
                    // loading is already complete.
                    context.sendBroadcast(new Intent("com.nd.android.pandahome2.refresh_widgets_init_download_state"));
                    //已完成加载后，不再继续同步。
                    if(DynamicApkChecker.getInstance().isLoadComplete()){
                        return;
                    }
                }
            }else{
                // Non-initial loads save the latest time unconditionally, while an initial load
                // only goes through updateShopTimeIfNewer above.
                WidgetUpdateHelper.saveShopUpdateTime(widgetPage.getLatestTime());
            }

            //广告项添加到列表
            for (int i = 0; i < widgetPage.getItems().size(); i++) {
                // Fields are copied exactly as coded: identifier to package name, preview URL to
                // widget key, getSize to download URL, isOfficial to installed, isNeedInstall to
                // built-in and md5 to source name.
                WidgetInfo widget = (WidgetInfo) widgetPage.getItems().get(i);
                DynamicWidgetInfo adv = new DynamicWidgetInfo();
                adv.useDefaultIconResId();
                adv.setPackageName(widget.getIdentifier());
                adv.setName(widget.getName());
                adv.setDisplayName(adv.getName());
                adv.setWidgetKey(widget.getPreviewUrl());
                if (widget.getVersionCode() != null && !widget.getVersionCode().equals("")) {
                    try {
                        // A version string that does not parse leaves the version unset; the error
                        // is printed and the item is still added.
                        adv.setVersion(Integer.parseInt(widget.getVersionCode()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //默认处理为1*2的Widget
                adv.setWidgetType(1002);

                adv.setSize(context.getString(R.string.drawer_widget_default_size)); //默认size

                adv.setPreviewName(widget.getDesc());//desc 是 preview text

                adv.setDownloadUrl(widget.getSize());

                adv.setParameters(widget.getPreviewList());
                adv.setInstalled(widget.isOfficial());

                adv.setLauncherType(ShopTypes.toLauncherType(widget.getWidgetType()));
                adv.setBuiltIn(widget.isNeedInstall());//设置是否是内置预装

                adv.setSourceName(widget.getMd5());
                //加载图标
                String widgetKey = "";
                if(adv.getWidgetKey() != null){
                    String[] strs = adv.getWidgetKey().split("/");
                    widgetKey = strs.length > 0 ? strs[strs.length-1] : adv.getWidgetKey();
                    widgetKey = StringUtils.getSafeName(widgetKey);
                }
                // cacheDir is joined with no separator added here.
                String iconFileName = DynamicApkChecker.cacheDir
                        + adv.getPackageName2() + "_" + widgetKey;
                FileUtil.ensureDirectory(DynamicApkChecker.cacheDir);
                File iconFile = new File(iconFileName);
                // This loader only reads an icon that is already cached; when the file is missing,
                // the item keeps its default icon.
                if (iconFile.exists()) {
                    Drawable icon = ShopUtils.loadDrawable(iconFileName);
                    adv.setIcon(icon);
                }

                ads.add(adv);
            }

            DynamicApkChecker.getInstance().saveWidgets(ads);

            // The refresh broadcast and the handler message are sent only after saveWidgets
            // returns.
            Intent intent = new Intent("com.nd.android.pandahome2.refresh_widgets");
            intent.putExtra("extra_from", 1);
            context.sendBroadcast(intent);
            WidgetUpdateHelper.updateHandler.sendEmptyMessage(1);

        } catch (Exception e) {
            // Any failure, including a malformed item, abandons the whole list, so nothing is
            // saved or broadcast.
            e.printStackTrace();
            return;
        }
    }
}
