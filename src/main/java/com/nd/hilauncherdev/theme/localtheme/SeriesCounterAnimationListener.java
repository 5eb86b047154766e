/*
 * Updates the page indicator text of LocalThemeSeriesDetailActivity while the slide animation
 * started by SeriesPageChangeListener plays. On each repeat and at the end it writes the series
 * title followed by the one-based page number. The repeat falls while the label is slid out, so
 * the new text appears as it slides back.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.view.animation.Animation;

/**
 * 系列主题中标题滚动改变动画处理
 */
final class SeriesCounterAnimationListener implements Animation.AnimationListener {
    final SeriesPageChangeListener listener;
    SeriesCounterAnimationListener(SeriesPageChangeListener param) {
        listener = param;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        listener.activity.pageIndicator.setText(new StringBuilder().append(listener.activity.series.title).append(listener.activity.getString(R.string.local_theme_series_pager_indicator, listener.activity.pageIndex + 1)).toString());
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        listener.activity.pageIndicator.setText(new StringBuilder().append(listener.activity.series.title).append(listener.activity.getString(R.string.local_theme_series_pager_indicator, listener.activity.pageIndex + 1)).toString());
    }

    @Override
    public final void onAnimationStart(Animation animation) { }
}
