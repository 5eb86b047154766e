/*
 * On click, submits a statistics event labelled for this button, then opens JiFenQiangActivity
 * through ActivityLauncher.startActivitySafely.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.telmemex.android.jifenqiang.JiFenQiangActivity;

final class ScoreClickListener implements android.view.View.OnClickListener
{

    ScoreClickListener(ThemeShopV6DetailActivity themeshopv6detailactivity)
    {
        activity = themeshopv6detailactivity;
    }

    @Override
    public final void onClick(View view)
    {
        StatisticsUtil.submitEventWithLabel(activity, 62001701, "FK2");
        Intent intent = new Intent();
        intent.setClass(activity, JiFenQiangActivity.class);
        // FLAG_ACTIVITY_NEW_TASK makes the screen start as a new task rather than on top of this
        // activity's back stack, unless a task with its affinity already exists.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityLauncher.startActivitySafely(activity, intent);
    }

    final ThemeShopV6DetailActivity activity;
}
