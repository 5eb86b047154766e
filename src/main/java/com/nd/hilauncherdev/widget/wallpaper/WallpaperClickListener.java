/*
 * Handles taps on the 1x1 wallpaper widget. A tap does nothing but show a toast in lock mode or
 * while the launcher is booting. A tap near the icon frame opens the floating panel. Any other tap
 * logs the event, removes the one-time bubble and prepares SwapWallpaperManager. On a mobile-data
 * connection it then shows a confirm dialog unless the user chose to ignore it; otherwise it posts
 * WallpaperClickTask after 250 ms.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.view.OverlayDialog;
import com.nd.hilauncherdev.framework.view.bubble.BubbleManager;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.myphone.swapwallpaper.task.SwapWallpaperManager;
import com.nd.hilauncherdev.settings.SettingsStore;
import com.nd.hilauncherdev.shop.util.ShopNetworkUtil;

final class WallpaperClickListener implements android.view.View.OnClickListener {
    final WallpaperWidget1x1 widget;

    WallpaperClickListener(WallpaperWidget1x1 widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View view) {
        // Each guard returns early, so no statistics, bubble removal or wallpaper preparation
        // happen while the launcher is locked or booting.
        if(AppContextHolder.isInLockMode()){
            Context ctx = widget.context;
            widget.showToast(widget.context, ctx.getString(R.string.in_lock_screen_mode));
            return;
        }

        if(SettingsStore.getInstance2().isLauncherBooting()){
            Toast.makeText(widget.getContext(), R.string.asistivetouch_launcherboot_tip_small_anim, Toast.LENGTH_SHORT).show();
            return;
        }

        // Both a recorded press and a drawn glow are needed before the press position is compared
        // with the icon frame.
        if ((this.widget.downEvent != null) && (this.widget.glowDrawn)) {
            int[] location = new int[2];//x,y坐标
            this.widget.iconFrame
                    .getLocationOnScreen(location);
            int touchSlop = ScreenUtil.dipToPx(this.widget.getContext(), 15);
            // The raw press point is compared with the frame's top-left corner on screen, per
            // axis. Example: slop 15dp is 30px at density 2, so a press at (120,220) with the
            // frame at (100,200) is 20px off on each axis and opens the panel.
            if ((Math.abs(this.widget.downEvent.getRawX()
                    - location[0]) <= (float) touchSlop &&
                    Math.abs(this.widget.downEvent.getRawY()
                            - location[1]) <= (float) touchSlop)) {
                WallpaperWidget1x1.showFloatingPanel(true);
                WallpaperWidget1x1.refreshAll();
                return;
            }
            // lastRefreshTime is read by WallpaperPathReceiver, which skips its own refresh for
            // 5000 ms after this point.
            WallpaperWidget1x1.lastRefreshTime = System
                    .currentTimeMillis();
            // Removing the pending runnable first keeps only one delayed refresh queued; repeated
            // taps push it out to 6 s after the last tap.
            WallpaperWidget1x1.handler
                    .removeCallbacks(WallpaperWidget1x1.refreshRunnable);
            WallpaperWidget1x1.handler
                    .postDelayed(WallpaperWidget1x1.refreshRunnable, 6000L);
        }
        // This point is reached both after the rescheduling above and when no press was recorded.
        StatisticsUtil.logEvent(widget.getContext(),
                14010003);

        // 去掉一次性tips
        BubbleManager.getInstance().removeBubble(
                this.widget);

        SwapWallpaperManager.getInstance().prepare();
        // 判断播放设置弹窗
        boolean tip = DeviceUtils.isNetworkAvailable(widget.context)
                && !ShopNetworkUtil
                .isWifiConnected(widget.context);
        // The tip applies only when a network is available and it is not Wi-Fi, for example mobile
        // data.
        if (tip) {
            LauncherSettings.getInstance();
            if (!LauncherSettings.isNoNetworkTipIgnored()) {
                final OverlayDialog mOverlayDialog = new OverlayDialog(widget.context);
                mOverlayDialog.showTwoButtonDialog(
                        widget.getResources().getString(R.string.common_noconn_tips),
                        widget.getResources().getString(R.string.common_noconn_ok),
                        new WallpaperDialogPositiveListener(this),
                        widget.getResources().getString(R.string.global_cancel),
                        new WallpaperDialogNegativeListener(this));
                // Returning here skips WallpaperClickTask; the dialog's two listeners decide what
                // runs next.
                return;
            }
        }

        // The Handler binds to the looper of the calling thread, which is the UI thread for a
        // click callback.
        new Handler().postDelayed(new WallpaperClickTask(this), 250L);
    }
}
