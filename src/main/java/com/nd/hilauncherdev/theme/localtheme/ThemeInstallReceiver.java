/*
 * Receiver on the theme detail screen that tracks install and download broadcasts for the shown
 * theme. It derives a theme id and a state code from the intent. The apt-install success action
 * forces state 3, the apt-install failure action shows a toast and forces 7, and other actions
 * read "identification" and "state", with 3 remapped to 0. Broadcasts for other themes are
 * dropped. States 3, 7, 1 and 2 stop the loading animation and rebuild the views, while 0 updates
 * the progress display.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;

import com.nd.hilauncherdev.shop.util.ShopNetworkUtil;

final class ThemeInstallReceiver extends BroadcastReceiver {

	final LocalThemeDetailActivity detailActivity;
	
	ThemeInstallReceiver(LocalThemeDetailActivity detailActivity) {
		this.detailActivity = detailActivity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction() == null) {
			return;
		}
		String identification = "";
		// Default 6 when the extra is missing; 6 matches no branch below, so such a generic intent
		// changes nothing.
		int state = intent.getIntExtra("state", 6);
		if ("com.baidu.android.launcher.response.theme.apt.install".equals(intent.getAction())) {
			identification = intent
					.getStringExtra("themeid");
			state = 3;
		} else if ("com.baidu.android.launcher.response.theme.apt.install.fail".equals(intent.getAction())) {
			identification = intent
					.getStringExtra("themeid");
			ShopNetworkUtil.showToast(detailActivity.context, R.string.theme_apt_install_fail);
			state = 7;
		} else {
			identification = intent
					.getStringExtra("identification");
			// On generic broadcasts a state of 3 is drawn as progress, so only the apt success
			// action reaches the refresh path with 3.
			if (state == 3) {
				state = 0;
			}
		}
		// A null or empty id, or no loaded theme, ends handling here.
		if (TextUtils.isEmpty(identification)
				|| detailActivity.theme == null) {
			return;
		}
		if (!identification.equals(detailActivity.theme.getId())) {
			return;	
		}			
		if (state == 3
				|| state == 7 
				|| state == 1
				|| state == 2) {
			if (detailActivity.loadingAnimation != null) {
				detailActivity.loadingAnimation.stop();
			}
			detailActivity.initViews(); 
		} else if (state == 0) {
			detailActivity.loadingView.setVisibility(View.GONE);
			detailActivity.hiddenView.setVisibility(View.VISIBLE);
			
			int progress = intent.getIntExtra("progress", 0);
			detailActivity.sizeText.setText(progress + "%");
			detailActivity.percentBar.setProgress(progress);
			// At 100 the bar switches to the animated drawable; stopping first makes start() take
			// effect even if the animation was already running.
			if (progress == 100) {
				detailActivity.percentBar.hideProgress();
				detailActivity.percentBar.reset();
				detailActivity.percentBar.setBackgroundResource(R.drawable.loading_progress_anim);
				detailActivity.percentBar.setProgress(progress);
				// Saved so the refresh branch can stop it on a later broadcast.
				detailActivity.loadingAnimation = (AnimationDrawable) detailActivity.percentBar.getBackground();
				detailActivity.loadingAnimation.stop();
				detailActivity.loadingAnimation.start();
			}
		}
	}
}
