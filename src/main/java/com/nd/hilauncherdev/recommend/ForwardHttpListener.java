/*
 * Confirm handler for forward_http recommendations. Whichever dialog button is wired to it, since
 * which is ignored, it opens the item's apkPath as a web address through ActivityLauncher.openUrl.
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

final class ForwardHttpListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final RecommendItem recommend;

    ForwardHttpListener(DesktopRecommendManager recommendWrapper, Context context, RecommendItem recommend) {
        this.context = context;
        this.recommend = recommend;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 跳转至下载地址
        ActivityLauncher.openUrl(context,
                recommend.apkPath);
    }
}
