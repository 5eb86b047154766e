/*
 * Confirm handler for removing a recommended app shown in a folder. It drops the recommendation
 * from the shared RecommendManager list, its view from the current page and its item from the
 * adapter, then relays out. After that it starts the recommended download, updates the empty tip
 * and records statistics events.
 */
package com.nd.hilauncherdev.folder.view;

import android.content.DialogInterface;
import android.view.View;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.datamodel.LauncherConfig;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.net.EventStat;
import com.nd.hilauncherdev.recommend.RecommendManager;
import com.nd.hilauncherdev.recommend.RecommendUtils;
import com.nd.hilauncherdev.recommend.newrecommend.RecommendAppInfo;

final class RecommendRemoveListener
    implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        // The getInstance result is discarded; the app list is read through the static getApps.
        RecommendManager.getInstance(owner.launcher);
        RecommendManager.getApps().remove(recommendInfo);
        // getCurrentPage2 is treated as one-based here, so current page 1 maps to page layout 0.
        owner.slidingView.getPageLayout(owner.slidingView.getCurrentPage2() - 1).removeView(itemView);
        owner.folderAdapter.getDataList().remove(appInfo);
        owner.slidingView.relayout();
        if(recommendInfo.iconPath != null && !recommendInfo.iconPath.contains("drawable:"))
        {
            // Paths without the drawable: marker become absolute under the base dir's
            // download/icon folder, so a.png turns into that folder plus /a.png; the object is
            // changed in place.
            recommendInfo.iconPath = (new StringBuilder()).append(LauncherConfig.getBaseDir()).append("/download/icon/").append(recommendInfo.iconPath).toString();
        }
        RecommendManager.getInstance(owner.getContext());
        // Only the last argument differs: 7 when the package key is in the default list, 9
        // otherwise.
        if(RecommendManager.isInDefaultList(owner.getContext(), recommendInfo.packageKey))
        {
            RecommendUtils.downloadRecommendApp(owner.getContext(), appInfo.componentName.getPackageName(), recommendInfo, 7);
        } else
        {
            RecommendUtils.downloadRecommendApp(owner.getContext(), appInfo.componentName.getPackageName(), recommendInfo, 9);
        }
        RecommendManager.getInstance(owner.launcher);
        // The tip view is made visible only when no recommended apps remain, and hidden
        // otherwise.
        if(RecommendManager.getApps().size() == 0)
        {
            owner.recommendTip.setVisibility(View.VISIBLE);
            StatisticsUtil.onEvent(owner.getContext(), 14071424, "zm");
        } else
        {
            owner.recommendTip.setVisibility(View.GONE);
        }
        // These two events fire on every confirm, whatever the remaining list size.
        StatisticsUtil.onEvent(owner.getContext(), 14071425, recommendInfo.title);
        EventStat.reportEvent(owner.getContext(), "104");
    }

    final FolderView owner;
    private final RecommendAppInfo recommendInfo;
    private final View itemView;
    private final ShortcutInfo appInfo;

    RecommendRemoveListener(FolderView folderview, RecommendAppInfo recommendappinfo, View view, ShortcutInfo shortcutinfo)
    {
        owner = folderview;
        recommendInfo = recommendappinfo;
        itemView = view;
        appInfo = shortcutinfo;
    }
}
