/*
 * Click handler on ThemeShopCommentActivity that logs a statistics event labelled "FK2" and then
 * opens JiFenQiangActivity through ActivityLauncher.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.telmemex.android.jifenqiang.JiFenQiangActivity;

/**
 * 积分墙点击.
 */
final class JiFenQiangClickListener implements View.OnClickListener {
    /**
     * The Activity.
     */
    final ThemeShopCommentActivity activity;

    JiFenQiangClickListener(ThemeShopCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        StatisticsUtil.onEventWithLabel(activity.context, 62001701, "FK2");
        Intent intent = new Intent();
        intent.setClass(activity.context, JiFenQiangActivity.class);
        // The new-task flag lets the intent start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityLauncher
                .launch(activity.context, intent);
    }
}
