/*
 * Single shared controller that answers wallpaper refresh requests. It checks the SD card, ignores
 * calls closer than one second apart, and then asks WallpaperManager2 for an online wallpaper when
 * the network is up, or a local one otherwise. WallpaperMessageHandler receives the result. Each
 * online request also schedules a timeout message on that handler. Toasts go through
 * showThrottledToast, which drops an immediate repeat of the same message.
 */
package com.nd.hilauncherdev.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.NetworkUtils;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.myphone.swapwallpaper.manager.WallpaperManager2;

import java.util.HashMap;
import java.util.List;

/**
 * 因为查询壁纸可能耗时，控制显示消息频率，防止频繁弹出Toast及全屏提示。壁纸更换管理类，从网络或本地选取壁纸，显示消息，更换壁纸设置等。
 * 
 */
public final class WallpaperChangeManager {

    private static WallpaperChangeManager instance;

    private long lastShowTime = 0;

    /** 上次更换壁纸的路径 */
    String currentPath;

    /**
     * Maps a string resource id to the time its toast was last shown. A missing entry or a 0 entry
     * means it was never shown.
     */
    private HashMap messageTimes = new HashMap();

    private int lastResId = 0;

    private final int defaultState = 0;

    /**
     * Start time of the pending online request. A value of 0 means none is pending; the handler
     * resets it when a result or a timeout arrives.
     */
    long lastRequestTime = 0;

    /** 从申请到超时的毫秒数 */
    private final int timeoutMillis = 1000 * 12;

    /** 申请网络查询的最短时间间隔 */
    private final int intervalMillis = 2000;

    private Handler handler;

    private WallpaperChangeManager() {
        // Handler's no-argument constructor binds to the Looper of the thread that first calls
        // getInstance, so that thread needs a Looper.
        handler = new WallpaperMessageHandler(this);

        messageTimes.put(R.string.wallpaper_toast_sdcard_not_available, 0L);
        messageTimes.put(R.string.wallpaper_toast_load_timeout, 0L);
    }

    public static WallpaperChangeManager getInstance() {
        if (instance == null) {
            instance = new WallpaperChangeManager();
        }
        return instance;
    }

    final void refreshStatus(Context context) {
        final long temp = System.currentTimeMillis();
        if (context == null) {
            lastShowTime = temp;
            return;
        }

        if (!DeviceUtils.isSdCardAvailable()) {
            showThrottledToast(context, R.string.wallpaper_toast_sdcard_not_available, System.currentTimeMillis());
            lastShowTime = temp;
            context.sendBroadcast(new Intent(HiBroadcastReceiver.ACTION_WALLPAPER_STATE_CHANGED));
            return;
        }

        // 1秒内的重复调用直接忽略
        final long temp1 = temp - lastShowTime;
        // lastShowTime moves forward even when a call is ignored. Calls at 0, 800 and 1600 ms are
        // therefore all ignored; only a gap of at least 1000 ms gets through.
        if (temp1 < 1000) {
            lastShowTime = temp;
            return;
        }
        lastShowTime = temp;

        if (NetworkUtils.isNetworkAvailable(context)) {
            if (temp - lastRequestTime > intervalMillis) {
                // 启动下载
                lastRequestTime = temp;
                // Message 2 arrives after 12 s. WallpaperMessageHandler treats it as a timeout
                // only if this request is still pending.
                handler.sendEmptyMessageDelayed(2, timeoutMillis);
                showThrottledToast(context, R.string.wallpaper_toast_loading_please_wait, System.currentTimeMillis());
                WallpaperManager2.getInstance().loadOnlineWallpaper(context, handler);
            }
        } else {
            List wallpaperPath = WallpaperManager2.getInstance().getLocalWallpapers(context);
            if (wallpaperPath.size() == 1) {
                Toast.makeText(context, context.getString(R.string.wallpaper_toast_network_error), Toast.LENGTH_LONG)
                        .show();
                LauncherHelper.getContext().sendBroadcast(new Intent(HiBroadcastReceiver.ACTION_WALLPAPER_STATE_CHANGED));
            } else {
                WallpaperManager2.getInstance().loadLocalWallpaper(context, handler);
            }
        }

    }

    public final void showThrottledToast(Context context, int resId, long currentTime) {
        if ((context != null) && (resId != 0)) {
            long temp = System.currentTimeMillis();
            // 获取最后显示该Toast的时间（毫秒）
            long lastTime = 0;
            Long tempL = (Long) messageTimes.get(resId);
            if (tempL != null) {
                lastTime = tempL;
            }
            // A toast is suppressed only when this id was shown before, less than 1000 ms before
            // currentTime, and was also the most recent toast. For example, id A at 10000 followed
            // by A at 10500 is dropped, but the sequence A, B, A shows all three because lastResId
            // changed.
            if (!((lastTime > 0) && (currentTime - lastTime < 1000) && (lastResId == resId))) {
                if (temp - currentTime > 5000) {
                    return;// 该Toast延迟5秒以上，不显示
                }
                messageTimes.put(resId, currentTime);
                lastResId = resId;
                Toast.makeText(context, context.getString(resId), Toast.LENGTH_LONG).show();
            }
        }
    }

}
