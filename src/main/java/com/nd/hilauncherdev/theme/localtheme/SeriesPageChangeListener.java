/*
 * Keeps LocalThemeSeriesDetailActivity's pageIndex and page indicator text in step with the page
 * cascade. It also opens LocalThemeDetailActivity for a tapped item, using the SeriesThemeInfo
 * stored in the item view's tag.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.nd.hilauncherdev.framework.view.commonview.PageCascadeListener;

final class SeriesPageChangeListener implements PageCascadeListener {
    final LocalThemeSeriesDetailActivity activity;

    SeriesPageChangeListener(LocalThemeSeriesDetailActivity imported) {
        activity = imported;
    }

    @Override
    public final void onPageSelected(int curIndex) {
        activity.pageIndex = curIndex;
        // Shows the series name followed by the one-based page number; for example index 2 is
        // shown as page 3.
        activity.pageIndicator.setText(new StringBuilder().append(activity.series.name).append(activity.getString(R.string.local_theme_series_pager_indicator, activity.pageIndex + 1)).toString());
    }

    @Override
    public final void onItemClicked(View view) {
        try {
            if (view != null) {
                // Item views are expected to carry a SeriesThemeInfo tag. A view with no tag is
                // ignored, and any exception, such as a tag of another type, is caught and
                // printed.
                SeriesThemeInfo sti = (SeriesThemeInfo) view.getTag();
                if (sti != null) {
                    Intent intent = new Intent(activity.context, LocalThemeDetailActivity.class);
                    // NEW_TASK lets the activity be started from a context that may not be an
                    // activity; CLEAR_TOP reuses an existing detail screen by removing the screens
                    // above it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("themeId", sti.themeId);
                    activity.context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onScrollInterrupted(int curIndex) {
        // Only indices of existing children pass; for example, with 4 children only 0 to 3 do.
        if (curIndex >= 0 && curIndex <= activity.pageCascade.getChildCount() - 1) {
            if (activity.pageIndex != curIndex) {
                // Slides the indicator left by its full width and, with one reversed repeat, back
                // again, 600 ms in all. The text itself is changed by
                // SeriesCounterAnimationListener.
                Animation textAnim = new TranslateAnimation(0, -activity.pageIndicator.getWidth(), 0, 0);
                textAnim.setDuration(300);
                textAnim.setRepeatCount(1);
                textAnim.setRepeatMode(Animation.REVERSE);
                activity.pageIndicator.startAnimation(textAnim);
                // pageIndex is set before the listener is attached, so the listener shows this new
                // index plus one.
                activity.pageIndex = curIndex;
                textAnim.setAnimationListener(new SeriesCounterAnimationListener(this));
            }
        }
    }
}
