/*
 * Keeps LocalThemeSeriesDetailActivity's page cascade in step with removed-theme broadcasts. It
 * drops the first page whose SeriesThemeInfo tag has the removed id, and moves the indicator back
 * when the removed page was the last one. Once no pages remain, it deletes the whole series, logs
 * the deletion, broadcasts a list refresh and closes the screen.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.dao.ThemeUtils;
import com.nd.hilauncherdev.theme.receiver.OnlineThemeOperateAssit;

final class ThemeRemovedReceiver extends BroadcastReceiver {
    final LocalThemeSeriesDetailActivity activity;
    ThemeRemovedReceiver(LocalThemeSeriesDetailActivity curActivity) {
        activity = curActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null
                && ThemeUtils.ACTION_THEME_REMOVED.equals(intent.getAction())) {
            String themeid = intent.getStringExtra("themeid");
            if (!TextUtils.isEmpty(themeid) && activity.pageCascade != null) {
                try {
                    // 删除列表中相同主题ID的
                    int i = 0;
                    // The loop stops at the first match, so only one page is removed per broadcast
                    // even if ids repeat. A child without a tag throws here; the exception is
                    // caught below and ends the scan.
                    while (i < activity.pageCascade.getChildCount()) {
                        SeriesThemeInfo sti = (SeriesThemeInfo) activity.pageCascade.getChildAt(i).getTag();
                        if (themeid.equals(sti.themeId)) {
                            activity.pageCascade.removeViewAt(i);
                            // 如果删除的是最后一项，则更新标志
                            if (activity.pageCascade.getChildCount() > 0 && i == activity.pageCascade.getChildCount()) {
                                activity.pageIndex = activity.pageCascade.getChildCount() - 1;
                                activity.pageIndicator.setText(new StringBuilder().append(activity.series.name).append(activity.getString(R.string.local_theme_series_pager_indicator, activity.pageIndex + 1)).toString());
                            }
                            break;
                        }
                        i++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 如果没有项了
                if (activity.pageCascade.getChildCount() <= 0) {
                    ThemeManager.getInstance().deleteTheme(activity.context, activity.seriesId);
                    // 发送删除主题下载
                    OnlineThemeOperateAssit.sendThemeDeleteDownlog(activity.seriesId);
                    activity.sendBroadcast(new Intent(ThemeUtils.ACTION_THEME_LIST_REFRESH));
                    activity.finish();
                }
            }
        }
    }
}
