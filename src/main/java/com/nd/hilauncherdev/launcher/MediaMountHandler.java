/*
 * Tracks whether external storage is mounted and reacts to mount changes. On unmount the flag is
 * cleared, and scene mode is told the card went away. A mount is acted on only after an unmount
 * has been seen. The handler then refreshes navigation data and either restarts the launcher, when
 * scenes are not ready, or initialises the theme loader and applies its theme if none had loaded
 * before.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastHandler;
import com.nd.hilauncherdev.launcher.navigation.NavigationView;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.theme.ThemeRefresher;
import com.nd.hilauncherdev.theme.store.ThemeLoader;

final class MediaMountHandler implements BroadcastHandler {
    final LauncherBroadcastManager manager;
    /**
     * Stops repeated mount broadcasts from re-running recovery; it starts from the storage state
     * read in the constructor.
     */
    private boolean mounted;

    MediaMountHandler(LauncherBroadcastManager manager) {
        this.manager = manager;
        mounted = true;
        mounted = DeviceUtils.isSdCardMounted();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Launcher launcher = AppContextHolder.getLauncher();
        if (launcher != null) {
            if ("android.intent.action.MEDIA_UNMOUNTED".equals(action)) {
                mounted = false;
                if (AppContextHolder.isSceneMode()) {
                    SceneManager.getInstance(context).onSdCardUnmounted();
                }
            } else if ("android.intent.action.MEDIA_MOUNTED".equals(action) && !mounted) {
                mounted = true;
                Context appContext = AppContextHolder.getApplicationContext();
                if (AppContextHolder.getLauncher() != null && AppContextHolder.getLauncher().getNavigationView() != null) {
                    AppContextHolder.getLauncher().getNavigationView();
                    NavigationView.refreshData();
                }
                if (!SceneManager.getInstance(appContext).isSceneReady()) {
                    DeviceUtils.restartLauncher(appContext);
                } else {
                    // Read before init, so that applying the theme happens only when this init
                    // produced the first load.
                    boolean themeLoaded = ThemeLoader.isLoaded();
                    ThemeLoader.init(appContext);
                    if (!themeLoaded) {
                        ThemeLoader.init(appContext);
                        ThemeRefresher.applyTheme(launcher, ThemeLoader.getTheme());
                    }
                }
            }
        }
    }
}
