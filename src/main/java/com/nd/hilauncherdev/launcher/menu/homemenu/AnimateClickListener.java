/*
 * On click, hides three message views in the menu's third panel and shows the server-message view,
 * slides it in over 150 ms, and then calls markMiuiNotificationMessageServer on LauncherSettings.
 * None of the four findViewById results is checked for null, so every id must exist in
 * thirdPanel's layout.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;

final class AnimateClickListener implements OnClickListener {
	final LauncherHomeMenu menu;

	AnimateClickListener(final LauncherHomeMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(final View view) {
		View aDownloadingarTitle = this.menu.thirdPanel
				.findViewById(R.id.notifi_miui_message);
		aDownloadingarTitle.setVisibility(View.GONE);
		aDownloadingarTitle = this.menu.thirdPanel
				.findViewById(R.id.guide_message_text);
		aDownloadingarTitle.setVisibility(View.GONE);
		aDownloadingarTitle = this.menu.thirdPanel
				.findViewById(R.id.guide_message);
		aDownloadingarTitle.setVisibility(View.GONE);
		aDownloadingarTitle = this.menu.thirdPanel
				.findViewById(R.id.guide_getting_message_server);
		aDownloadingarTitle.setVisibility(View.VISIBLE);

		// X runs from 1.0 to 0.0 of the view's own width while Y stays at 0, so the view enters
		// from its right. With setFillAfter(false), no offset remains once the animation ends.
		final TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
		ta.setFillAfter(false);
		ta.setDuration(150L);
		aDownloadingarTitle.startAnimation(ta);
		LauncherSettings.getInstance().markMiuiNotificationMessageServer();
	}
}
