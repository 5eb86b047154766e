/*
 * Refreshes the page counter when the counter's slide animation reverses and again when it ends,
 * so the index set by the page listener appears while the view slides back.
 */
package com.nd.hilauncherdev.shop.shop6.themeseries;

import android.view.animation.Animation;

import com.nd.android.pandahome2.R;

final class CounterAnimationListener implements Animation.AnimationListener {
	final SeriesPageChangeListener pageListener;

	CounterAnimationListener(SeriesPageChangeListener pageListener) {
		this.pageListener = pageListener;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		// The text is the theme count followed by the formatted one-based index; with 5 themes and
		// currentIndex 2 it appends 5, then the string formatted with 3.
		pageListener.activity.countView
				.setText(new StringBuilder().append(pageListener.activity.seriesInfo.getThemes().size())
						.append(pageListener.activity.getString(
								R.string.theme_space_theme_series_detail_mum,
								pageListener.activity.currentIndex + 1)).toString());
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		pageListener.activity.countView
				.setText(new StringBuilder().append(pageListener.activity.seriesInfo.getThemes().size())
						.append(pageListener.activity.getString(
								R.string.theme_space_theme_series_detail_mum,
								pageListener.activity.currentIndex + 1)).toString());
	}
}
