/*
 * Handles the "no" answer. It hides the guide views in the menu's second panel and shows
 * guide_getting with a 150 ms slide from the right. It then marks the set-default guide as shown
 * and logs event 62000313 with label "no".
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

final class NoClickListener implements OnClickListener {
	final LauncherHomeMenu menu;

	NoClickListener(final LauncherHomeMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(final View v) {
		this.menu.secondPanel.findViewById(R.id.guide).setVisibility(View.GONE);
		this.menu.secondPanel.findViewById(R.id.guide_text).setVisibility(
				View.GONE);
		final View item = this.menu.secondPanel
				.findViewById(R.id.guide_getting);
		item.setVisibility(View.VISIBLE);

		// X moves from 1.0 to 0.0 of the view's own width, so the view enters from its right edge,
		// and no fill-after means no leftover offset.
		final TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
		ta.setFillAfter(false);
		ta.setDuration(150L);
		item.startAnimation(ta);
		LauncherSettings.getInstance().markHomeMenuSetDefGuideShown();
		StatisticsUtil.logEvent(this.menu.getContext(), 62000313, "no");
	}

}
