/*
 * Handles the confirming button of a dialog about one recommended app. It removes the app from the
 * manager's visible list, rebinds the grid and passes the app to the download helper along with
 * the shortcut's package name. The tab bar is hidden once no recommendation remains, and
 * statistics events are sent either way.
 */
package com.nd.hilauncherdev.recommend.newrecommend;

import android.content.DialogInterface;
import android.view.View;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.recommend.RecommendUtils;
import com.nd.hilauncherdev.net.EventStat;

import java.util.Vector;

final class RecommendRemoveListener implements android.content.DialogInterface.OnClickListener {

    final ThemeRecommendAppView view;
    private final RecommendAppInfo app;
    private final ShortcutInfo launcherInfo;

    RecommendRemoveListener(ThemeRecommendAppView view1, RecommendAppInfo app1, ShortcutInfo launcherInfo1) {
        view = view1;
        app = app1;
        launcherInfo = launcherInfo1;
    }

    public final void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();

        RecommendAppManager manager = RecommendAppManager.getInstance(view.getContext());
        Vector appVector = manager.getVisibleApps(view.getContext());

        // appVector is the manager's own list, so this removal lasts until the next refresh.
        appVector.remove(app);
        view.adapter.setItems(appVector);
        view.gridView.setAdapter(view.adapter);
        view.adapter.notifyDataSetChanged();

        // Turns the stored icon name into a path under the base directory's download/icon folder,
        // changing the app object itself.
        if (app.iconPath != null) {
            app.iconPath = (new StringBuilder(String.valueOf(ContextHolder.getBaseDir()))).append("/download/icon/")
                    .append(app.iconPath).toString();
        }

        RecommendUtils.downloadRecommendApp(view.getContext(),
                launcherInfo.componentName.getPackageName(), app, 3);

        // An empty list hides the tab bar and sends one extra event.
        if (appVector.size() == 0) {
            view.pageTabBar.setVisibility(View.GONE);
            StatisticsUtil.submitEvent(view.getContext(), 14071424, "tj");
        } else
            view.pageTabBar.setVisibility(View.VISIBLE);

        StatisticsUtil.submitEvent(view.getContext(), 14071426, app.title);
        EventStat.reportEvent(view.getContext(), "104");
    }
}
