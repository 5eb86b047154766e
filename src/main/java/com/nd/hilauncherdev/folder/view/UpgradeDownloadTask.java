/*
 * Background work for an app upgrade. It caches the upgrade icon when there is an icon URL and
 * builds an APK download record named from versionTag. It then posts an UpgradeCompleteTask to the
 * folder view's handler, which queues the download. When a report URL exists, it finally sends a
 * signed report request.
 */
package com.nd.hilauncherdev.folder.view;

import android.view.View;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.upgrade.UpgradeInfo;
import com.nd.hilauncherdev.kitset.util.DigestUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.framework.http.HttpFetcher;
import com.nd.hilauncherdev.datamodel.LauncherConfig;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.recommend.newrecommend.RecommendLoader;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;

import java.util.HashMap;

final class UpgradeDownloadTask
    implements Runnable
{

    public final void run()
    {
        String s3 = upgradeInfo.detail.getIconUrl();
        String s2 = "";
        // With no icon URL, the icon path stays empty.
        if(!StringUtils.isEmpty((CharSequence)s3))
        {
            s2 = (new StringBuilder()).append(RecommendLoader.iconCacheDir).append("/").append(RecommendLoader.cacheIcon(AppContextHolder.getContext(), upgradeInfo.componentName.getPackageName(), s3)).toString();
        }
        // Id and file name both derive from versionTag: tag 3 gives id upgrade_3 and file
        // upgrade_3.apk in LauncherConfig.downloadDir, titled with the shortcut's title.
        BaseDownloadInfo basedownloadinfo = new BaseDownloadInfo((new StringBuilder("upgrade_")).append(versionTag).toString(), DownloadFileType.FILE_APK.getValue(), upgradeInfo.detail.getDownloadUrl(), appInfo.title.toString(), LauncherConfig.downloadDir, (new StringBuilder("upgrade_")).append(versionTag).append(".apk").toString(), s2);
        // The download is added on the handler's thread, not on this one.
        owner.getHandler().post(new UpgradeCompleteTask(this, basedownloadinfo, itemView));
        if(upgradeInfo.detail != null && !StringUtils.isEmpty((CharSequence)upgradeInfo.detail.getReportUrl()))
        {
            String s = upgradeInfo.detail.getReportUrl();
            HttpFetcher ndsdfetcher = new HttpFetcher(s);
            HashMap hashmap = new HashMap();
            // Math.random is below 1, so i is a digit from 0 to 9. The same digit goes out as ts
            // and, joined with a fixed string and digested, as sign; i = 4 sends ts=4 and the
            // digest of 4 followed by that string.
            int i = (int)(10D * Math.random());
            hashmap.put("sign", DigestUtil.digest((new StringBuilder(String.valueOf(i))).append("YOUR_SIGN_SALT").toString()));
            HashMap hashmap1 = new HashMap();
            hashmap1.put("ts", (new StringBuilder(String.valueOf(i))).toString());
            ndsdfetcher.fetch(hashmap, hashmap1);
        }
    }

    final FolderView owner;
    private final ShortcutInfo appInfo;
    private final View itemView;
    private final UpgradeInfo upgradeInfo;
    private final String versionTag;

    UpgradeDownloadTask(FolderView folderview, UpgradeInfo upgradeinfo, String s, ShortcutInfo shortcutinfo, View view)
    {
        owner = folderview;
        upgradeInfo = upgradeinfo;
        versionTag = s;
        appInfo = shortcutinfo;
        itemView = view;
    }
}
