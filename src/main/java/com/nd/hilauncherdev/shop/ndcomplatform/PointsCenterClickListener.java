/*
 * Opens JiFenQiangActivity from the payment activity after submitting statistics event 62001701
 * with label "GM3".
 */
package com.nd.hilauncherdev.shop.ndcomplatform;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.telmemex.android.jifenqiang.JiFenQiangActivity;

/**
 * 点赠中心监听器
 * <p/>
 * 点赠中心点击事件处理
 */
final class PointsCenterClickListener implements View.OnClickListener {
    final NdComPlatformMaoZhuaPayActivity activity;

    PointsCenterClickListener(NdComPlatformMaoZhuaPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        StatisticsUtil.submitEvent(activity, 62001701, "GM3");

        Intent intent = new Intent();
        intent.setClass(activity, JiFenQiangActivity.class);
        // The launch adds FLAG_ACTIVITY_NEW_TASK and goes through
        // ActivityLauncher.startActivitySafely rather than a direct startActivity call.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityLauncher.startActivitySafely(activity, intent);
    }
}
