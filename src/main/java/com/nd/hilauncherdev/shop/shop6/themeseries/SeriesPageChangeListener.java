/*
 * Reacts to the page cascade. It keeps the activity's currentIndex and counter text in step with
 * the visible page, and opens the detail screen for a tapped theme. An interrupted scroll slides
 * the counter out and back, and CounterAnimationListener refreshes the text midway.
 */
package com.nd.hilauncherdev.shop.shop6.themeseries;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.view.commonview.PageCascadeListener;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.shop.shop6.themedetail.ThemeShopV6DetailActivity;

final class SeriesPageChangeListener implements PageCascadeListener {
	private static final int EVENT_ID = 65001416;
	final ThemeShopV6SeriesDetailActivity activity;

	SeriesPageChangeListener(ThemeShopV6SeriesDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScrollInterrupted(int newIndex) {
		// Ignores indexes outside the child range and repeats of the current page, so no animation
		// or stats event fires for them.
		if (newIndex < 0 || newIndex > activity.pageCascade.getChildCount() - 1
				|| activity.currentIndex == newIndex) {
			return;
		}

		TranslateAnimation countAnim = new TranslateAnimation(0, -activity.countView.getWidth(), 0,
				0);
		countAnim.setDuration(300L);
		// One reverse repeat slides the counter left by its own width and back, taking 600 ms in
		// all.
		countAnim.setRepeatCount(1);
		countAnim.setRepeatMode(Animation.REVERSE);
		activity.countView.startAnimation(countAnim);
		// The index is set before the listener can fire, so the refreshed text shows the new page.
		activity.currentIndex = newIndex;

		countAnim.setAnimationListener(new CounterAnimationListener(this));

		StatisticsUtil.logEvent(activity.context, EVENT_ID, "4");
	}

	@Override
	public final void onPageSelected(int newIndex) {
		activity.currentIndex = newIndex;
		activity.countView.setText(new StringBuilder().append(activity.seriesInfo.getThemes().size())
				.append(activity.getString(R.string.theme_space_theme_series_detail_mum,
						activity.currentIndex + 1)).toString());
	}

	@Override
	public final void onItemClicked(View clickedView) {
		if (clickedView == null) {
			return;
		}

		try {
			// Pages built by the handler carry a SeriesThemeItem tag; the catch covers a tag of
			// another type or a failing launch.
			SeriesThemeItem item = (SeriesThemeItem) clickedView.getTag();
			if (item != null) {
				Intent intent = new Intent();
				intent.setClass(activity.context, ThemeShopV6DetailActivity.class);
				intent.putExtra("themeid", item.themeId);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.context.startActivity(intent);

				StatisticsUtil.logEvent(activity.context, EVENT_ID, "5");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
