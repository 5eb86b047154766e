/*
 * Receives load results from WallpaperManager2 and the manager's own timeout message, and updates
 * the shared WallpaperChangeManager state. Messages with what 1 or 0 carry a wallpaper path in
 * obj, or null on failure; what 2 is the timeout. A non-null path is recorded as currentPath, is
 * broadcast with extra_path, and can launch ShowWallpaperChangeEffectActivity.
 */
package com.nd.hilauncherdev.wallpaper;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;

/**
 * 消息处理
 *
 */
final class WallpaperMessageHandler extends Handler {

    final WallpaperChangeManager owner;
    WallpaperMessageHandler(WallpaperChangeManager owner){
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        String szPath;
        switch (msg.what) {
            case 1:
                // 完成壁纸获取（可能失败）
                szPath = (String) msg.obj;// 壁纸路径为null表示无法获得
                boolean bChangeWallpaper = false;
                // A path equal to the last one launches no effect. A null path neither changes
                // currentPath nor launches it.
                if (szPath != null && !szPath.equals(owner.currentPath)) {
                    // 与之前的不同，则记录新路径
                    bChangeWallpaper = true;
                    owner.currentPath = szPath;

                    // 显示更换动画
                    final Intent intent = new Intent(LauncherHelper.getContext(), ShowWallpaperChangeEffectActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    LauncherHelper.getContext().startActivity(intent);
                }
                // The toast text is the resource id the sender puts in arg1. It shows for a new
                // path or for a failure, not for a repeat of the same path.
                if (bChangeWallpaper || szPath == null) {
                    // 路径有变化或获取失败时显示消息
                    owner.showThrottledToast(LauncherHelper.getContext(), msg.arg1, System.currentTimeMillis());
                }
                // This broadcast goes out in every what-1 case, with extra_path null on failure.
                final Intent broadcastIntent = new Intent(HiBroadcastReceiver.ACTION_WALLPAPER_STATE_CHANGED);
                broadcastIntent.putExtra("extra_path", szPath);// 广播壁纸路径
                LauncherHelper.getContext().sendBroadcast(broadcastIntent);
                break;

            // The check compares with 11700 ms rather than the full 12000 ms delay. A newer
            // request moves lastRequestTime, so an older timeout is ignored: with a request at 0
            // and another at 5000, the first timeout fires at 12000, sees 7000 ms elapsed and does
            // nothing.
            case 2:
                // 等待壁纸超时
                if (owner.lastRequestTime != 0 && System.currentTimeMillis() - owner.lastRequestTime > 11700) {
                    // 忽略已结束的
                    owner.showThrottledToast(LauncherHelper.getContext(), R.string.wallpaper_toast_load_timeout, System.currentTimeMillis());
                    owner.lastRequestTime = 0;
                    LauncherHelper.getContext().sendBroadcast(new Intent(HiBroadcastReceiver.ACTION_WALLPAPER_STATE_CHANGED));
                }

                break;

            // Resetting lastRequestTime disarms any pending timeout message, even when the load
            // failed. Unlike what 1, this case shows no toast.
            case 0:
                // 壁纸加载完成（可能失败）
                owner.lastRequestTime = 0; // 复位
                szPath = (String) msg.obj;// 壁纸路径为null表示无法获得
                if (szPath != null) {
                    owner.currentPath = szPath;

                    final Intent intent = new Intent(HiBroadcastReceiver.ACTION_WALLPAPER_STATE_CHANGED);
                    intent.putExtra("extra_path", szPath);// 广播壁纸路径
                    LauncherHelper.getContext().sendBroadcast(intent);

                    // 显示更换动画
                    final Intent intent3 = new Intent(LauncherHelper.getContext(), ShowWallpaperChangeEffectActivity.class);
                    intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    LauncherHelper.getContext().startActivity(intent3);
                }
                break;

            default:
                break;
        }
        super.handleMessage(msg);
    }

}
