/*
 * Handles taps on the one-key wallpaper widget. In edit mode or two-hand mode it only shows a tip.
 * While the glow is shown, a tap near the icon refreshes the widget instead of changing the
 * wallpaper. Otherwise the change is prepared and AnimateWidgetDelayTask runs after 250 ms, unless
 * the non-Wi-Fi hint dialog is shown; that dialog's confirm button is handled by
 * ConfirmClickListener.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.framework.view.FloatingTipManager;
import com.nd.hilauncherdev.framework.view.bubble.BubbleManager;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.store.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.NetworkUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.myphone.swapwallpaper.manager.WallpaperManager2;
import com.nd.hilauncherdev.settings.SettingsManager;
import com.nd.hilauncherdev.shop.helper.ToastHelper;

/**
 * 一键换壁纸点击
 */
final class WidgetClickListener implements View.OnClickListener {
    final WallpaperWidget1x1 widget;

    WidgetClickListener(WallpaperWidget1x1 widgetView) {
        this.widget = widgetView;
    }

    public final void onClick(View v) {
        if (LauncherHelper.isOnEditMode()) {
        	WallpaperWidget1x1.showToast(this.widget.context, this.widget.context.getString(R.string.work_space_no_edit_hind));
        	return;
        }
        SettingsManager.getInstance2();
        if (SettingsManager.isTwoHandMode()) {
        	Toast.makeText(widget.mContext, R.string.two_hand_mode_call_tips, Toast.LENGTH_SHORT).show();
        	return;
        }
        
    	// Distance is measured from the icon container's top-left screen corner. Example at 15 dp
    	// = 30 px: a touch at (100, 200) with the corner at (120, 210) gives gaps of 20 and 10,
    	// both within 30, so the widget is only refreshed.
    	if (this.widget.lastTouch != null && this.widget.glowShown) {
    		int[] location = new int[2];
    		this.widget.iconContainer.getLocationOnScreen(location);
    		int i = ScreenUtil.dipToPx(this.widget.getContext(), 15);
    		if (Math.abs(this.widget.lastTouch.getRawX() - location[0]) > i || Math.abs(this.widget.lastTouch.getRawY() - location[1]) > i) {
                // A far touch stamps lastRefreshTime, which makes WallpaperChangedReceiver skip
                // its panel for 5 s. It also reschedules refreshRunnable for 6 s, removing pending
                // runs first so only one stays queued.
                WallpaperWidget1x1.lastRefreshTime = System.currentTimeMillis();
                WallpaperWidget1x1.refreshHandler.removeCallbacks(WallpaperWidget1x1.refreshRunnable);
                WallpaperWidget1x1.refreshHandler.postDelayed(WallpaperWidget1x1.refreshRunnable, 6000L);
    		} else {
    			WallpaperWidget1x1.refreshWidget(true);
                WallpaperWidget1x1.invalidateAll();
    			return;
    		}
        }

        StatisticsUtil.submitEvent(widget.mContext, 14010003);
        BubbleManager.getInstance();
        BubbleManager.hideBubble(this.widget);

        // The change is prepared before the network check, so it is prepared even when the dialog
        // stops this flow.
        WallpaperManager2.getInstance().prepareChange();
        // The dialog appears only when a network is available without Wi-Fi and the hint
        // preference is not yet set; its cancel button does nothing itself.
        if (NetworkUtils.isNetworkAvailable(this.widget.context) && !ToastHelper.isWifiEnabled(this.widget.context)) {
        	LauncherPrefs.getInstance();
        	if (!LauncherPrefs.isOneKeyChangeWallpaperHintNotWifi()) {
                final FloatingTipManager floatingTipManager = new FloatingTipManager(this.widget.context);
                floatingTipManager.showTwoButtonDialog(this.widget
                        .getResources().getString(
                                R.string.network_not_wifi_hint_change_wallpaper), this.widget.getResources()
                        .getString(R.string.cancel), new DialogCancelListener(this), this.widget.getResources()
                        .getString(R.string.ok_with_no_hint), new ConfirmClickListener(this));
        		return;
        	}
        }

        // A new Handler binds to the thread handling this click, so the delayed task runs there.
        new Handler().postDelayed(new AnimateWidgetDelayTask(this), 250);
    }

}
