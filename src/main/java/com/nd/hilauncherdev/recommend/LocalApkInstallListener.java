/*
 * Confirm handler for recommendations whose APK ships in the app assets. Pressing a dialog button
 * hands a LocalApkInstallTask for the item to ExecutorPools.executeCached; which button was
 * pressed is not checked.
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;

final class LocalApkInstallListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final RecommendItem recommend;

    LocalApkInstallListener(DesktopRecommendManager recommendWrapper, Context context, RecommendItem recommend) {
        this.context = context;
        this.recommend = recommend;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 界面安装应用
        ExecutorPools.executeCached(new LocalApkInstallTask(this, context, recommend));
    }
}
