/*
 * Updates the activity's action and progress panels from download and install broadcasts for the
 * series on screen. Each broadcast is reduced to an identifier and a state code. The
 * install-failed and installed actions carry seriesId and force states 7 and 3. Other broadcasts
 * carry identification and a state extra, with 3 remapped to 0. Broadcasts for another series, or
 * arriving before the series has loaded, are dropped.
 */
package com.nd.hilauncherdev.shop.shop6.themeseries;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.util.TypedValue;
import android.view.View;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.shop.util.ShopNetworkUtil;
import com.nd.hilauncherdev.theme.dao.ThemeDao;
import com.nd.hilauncherdev.theme.dao.ThemeUtils;

final class DownloadStateReceiver extends BroadcastReceiver {
	final ThemeShopV6SeriesDetailActivity activity;

	DownloadStateReceiver(ThemeShopV6SeriesDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action == null) {
			return;
		}

		// Defaults to 6 when the state extra is absent; 6 matches none of the handled codes, so
		// such a general broadcast changes nothing.
		int downloadState = intent.getIntExtra("state", 6);
		String identifier = null;

		if (ThemeUtils.ACTION_SERIES_INSTALL_FAILED.equals(intent.getAction())) {
			identifier = intent.getStringExtra("seriesId");
			downloadState = 7;
			ShopNetworkUtil.showToast(activity.context,
					R.string.theme_space_not_enough_please_uninstalled);
		} else if (ThemeUtils.ACTION_SERIES_INSTALLED.equals(intent.getAction())) {
			identifier = intent.getStringExtra("seriesId");
			downloadState = 3;
		} else {
			identifier = intent.getStringExtra("identification");
			// On the general download broadcast, 3 is handled as progress, so only the
			// series-installed action marks completion.
			if (downloadState == 3) {
				downloadState = 0;
			}
		}

		// seriesInfo stays null until the handler has received a loaded series.
		if (StringUtils.isEmpty((CharSequence) identifier) || activity.seriesInfo == null) {
			return;
		}
		if (!identifier.equals(activity.seriesInfo.getId())) {
			return;
		}

		// the series has been installed
		if (downloadState == 3) {
			// Loads the local record so that a later action-panel tap opens the apply dialog
			// instead of downloading.
			activity.seriesData = ThemeDao.findThemeById(identifier);

			activity.actionLayout.setVisibility(View.VISIBLE);
			activity.progressLayout.setVisibility(View.GONE);
			activity.statusView.setText(activity.getString(R.string.theme_page_already_set));
			activity.statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			activity.discountView.setVisibility(View.GONE);
			activity.coinIcon.setVisibility(View.GONE);

			// The installing animation exists only if a 100% progress broadcast arrived earlier.
			if (activity.progressAnimation != null) {
				activity.progressAnimation.stop();
			}
			return;
		}

		// download started
		if (downloadState == 8) {
			activity.actionLayout.setVisibility(View.GONE);
			activity.progressLayout.setVisibility(View.VISIBLE);
			activity.progressBar.setVisibility(View.VISIBLE);
			// Resets the bar to 0% for a fresh download.
			activity.progressBar.initDrawables();
			activity.progressText.setText("0%");
			activity.progressBar.setPercent(0);
			return;
		}

		// downloading
		if (downloadState == 0) {
			int percent = intent.getIntExtra("progress", 0);
			long now = System.currentTimeMillis();

			// Throttles progress: updates within 2000 ms of lastProgressTime are dropped, but 100%
			// always passes so the installing state is shown.
			if ((now - activity.lastProgressTime < 2000L) && percent != 100) {
				return;
			}

			activity.actionLayout.setVisibility(View.GONE);
			activity.progressLayout.setVisibility(View.VISIBLE);

			String progressText = percent + "%";
			if (percent == 100) {
				progressText = activity.getString(R.string.font_download_installing);
			}
			activity.progressText.setText(progressText);
			activity.progressBar.setPercent(percent);

			// At 100% the bar switches to an animated background; calling stop before start makes
			// the animation run afresh even if it was already running.
			if (percent == 100) {
				activity.progressBar.useEmptyBackground();
				activity.progressBar.useEmptyProgress();

				activity.progressBar
						.setBackgroundResource(R.drawable.theme_shop_detail_progress_animation);
				activity.progressBar.setPercent(percent);
				activity.progressAnimation = (AnimationDrawable) activity.progressBar
						.getBackground();
				activity.progressAnimation.stop();
				activity.progressAnimation.start();
			}
		} else if (downloadState == 7
				|| downloadState == 1
				|| downloadState == 2) {

			// no longer downloading, restore the action button
			activity.actionLayout.setVisibility(View.VISIBLE);
			activity.progressLayout.setVisibility(View.GONE);

			// Only a free series, or one with download type 1, gets the free label and orange
			// background back; a paid series keeps its current text.
			if (1 == activity.seriesInfo.getFree()
					|| 1 == activity.seriesInfo.getDownloadType()) {
				activity.statusView.setText(activity.getString(R.string.theme_page_details_free));
				activity.statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				activity.discountView.setVisibility(View.GONE);
				activity.coinIcon.setVisibility(View.GONE);
				activity.actionLayout.setBackgroundResource(R.drawable.v6_btn_orange_xml);
			}
		}
	}
}
