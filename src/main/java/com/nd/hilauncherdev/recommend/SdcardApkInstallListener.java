/*
 * Confirm handler for recommendations whose APK was copied from RecommendLoader.recommendDir into
 * the app's files. Pressing a dialog button hands a SdcardApkInstallTask for the item to
 * ExecutorPools.executeCached.
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;

final class SdcardApkInstallListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final RecommendItem recommend;

    SdcardApkInstallListener(DesktopRecommendManager recommendWrapper, Context context, RecommendItem recommend) {
        this.context = context;
        this.recommend = recommend;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ExecutorPools.executeCached(new SdcardApkInstallTask(this, context, recommend));
    }
}
