/*
 * Reacts to external storage being unmounted and mounted again. The mounted flag is seeded from
 * the card state when the listener is built, so remount work runs only on an unmounted-to-mounted
 * change. A listener built with the card present ignores a mounted broadcast until an unmounted
 * one has arrived.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.LauncherUtil;
import com.nd.hilauncherdev.kitset.util.NetworkUtils;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastReceiverListener;
import com.nd.hilauncherdev.launcher.navigation.NavigationView;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.theme.ThemeUtils;
import com.nd.hilauncherdev.theme.config.ThemeConfig;

/**
 * 应用外部存储器卸载广播接收
 *
 */
final class MediaMountReceiver implements BroadcastReceiverListener {
    final LauncherReceiverRegistry owner;
    private boolean mounted = true;
    MediaMountReceiver(LauncherReceiverRegistry receiverRegistry)
    {
    	this.owner = receiverRegistry;
    	mounted = NetworkUtils.isSdCardMounted();
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        
        Launcher launcher = LauncherHelper.getLauncher();
        if (launcher == null)
        	return;
        
        if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
            mounted = false;
            // Scene unmount handling runs only when LauncherHelper.isOptionEnabled() is true.
            if(LauncherHelper.isOptionEnabled())
                SceneManager.getInstance(context).onMediaUnmounted();
        } else if (Intent.ACTION_MEDIA_MOUNTED.equals(action) && !mounted) {
            mounted = true;
            Context appCon = LauncherHelper.getAppContext();

            // 刷新首页导航
            if (LauncherHelper.getLauncher() != null && LauncherHelper.getLauncher().getNavigationView() != null) {
                LauncherHelper.getLauncher();
                // Navigation is attached again only when the launcher has a navigation view.
                NavigationView.attachToLauncher();
            }

            // 刷新主题和场景
            if (!SceneManager.getInstance(appCon).isLoaded()) {
                LauncherUtil.restartAndClearNotifications(appCon);
            } else {
                if (!ThemeConfig.getInstance(appCon).isApplied()) {
                    ThemeUtils.showApplyConfirm(launcher, ThemeConfig.getInstance(appCon).getThemeId());
                }
            }
        }
    }
}
