/*
 * Handles the delete dialog's confirm button. It removes one recommended app from the loader's
 * list, refreshes the owning view's list, passes the app and the plugin's package name to
 * RecommendUtils.downloadRecommendApp, and shows the recommend panel only while apps remain.
 * Statistics events are submitted at the end.
 */
package com.nd.hilauncherdev.recommend.newrecommend;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.launcher.info.AppItemInfo;
import com.nd.hilauncherdev.recommend.RecommendUtils;
import com.nd.hilauncherdev.net.EventStat;

import java.util.Vector;

/**
 * @ClassName: DeleteConfirmListener
 * @Description: 弹出删除对话框确认删除后的点击事件 
 */
final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    
    final ThemeRecommendAppView appView;
    
    private final AppItemInfo pluginInfo;
    private final RecommendAppInfo appInfo;

    DeleteConfirmListener(ThemeRecommendAppView tapv, RecommendAppInfo appInfo, AppItemInfo pluginInfo) {
        appView = tapv;
        this.appInfo = appInfo;
        this.pluginInfo = pluginInfo;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Vector vector = RecommendAppLoader.getInstance(appView.getContext()).getRecommendApps(appView.getContext());
        // Vector.remove matches by equals and leaves the list unchanged if appInfo is not in it.
        vector.remove(appInfo);
        appView.adapter.setAppList(vector);
        // Setting the adapter again and notifying it makes the list redraw with the shortened
        // vector.
        appView.listView.setAdapter(appView.adapter);
        appView.adapter.notifyDataSetChanged();
        if (appInfo.iconPath != null) {
            // Rewrites iconPath in place as a full path, for example a.png becomes
            // <baseDir>/download/icon/a.png, before the download call receives appInfo.
            appInfo.iconPath = (new StringBuilder(String.valueOf(LauncherContextHolder.getBaseDir())))
                    .append("/download/icon/").append(appInfo.iconPath).toString();
        }
        RecommendUtils.downloadRecommendApp(appView.getContext(), pluginInfo.componentName.getPackageName(), appInfo, 3);
        // 8 is View.GONE and 0 is View.VISIBLE, so an empty list hides the panel and submits an
        // extra event.
        if (vector.size() == 0) {
            appView.recommendLayout.setVisibility(8);
            StatisticsUtil.submitEvent(appView.getContext(), 14071424, "");
        } else {
            appView.recommendLayout.setVisibility(0);
        }
        StatisticsUtil.submitEvent(appView.getContext(), 14071426, appInfo.title);

        EventStat.reportEvent(appView.getContext(), "");
    }
}
