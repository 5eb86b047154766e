/*
 * Handles the theme file install broadcast by starting ThemeFileInstallTask on a cached executor
 * with the intent's path and type extras. The receiver keeps the latest Context and a Handler,
 * which the task uses to post its result. It also offers showLocalThemeNotification, which the
 * task calls when the file is unusable.
 */
package com.nd.hilauncherdev.theme.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.MessageHelper;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastStaticReceiver;
import com.nd.hilauncherdev.theme.dao.ThemeUtils;
import com.nd.hilauncherdev.theme.localtheme.LocalThemeManagerActivity;

/**
 * 处理安装主题文件的广播消息
 */
public class PandaSpaceThemeReceiver extends HiBroadcastStaticReceiver {
	
	Context context;
    private NotificationManager notificationManager = null;

	@Override
	public final void handleReceive(final Context context, final Intent intent) {
		Log.d("PandaSpaceThemeReceiver", "PandaSpaceThemeReceiver onReceive.");
		// The task and the notification use this stored context, and each broadcast replaces it.
		PandaSpaceThemeReceiver.this.context = context;

        // The NotificationManager is fetched only once, on the first broadcast.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) PandaSpaceThemeReceiver.this.context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }

		final String actionName = intent.getAction();
		if(ThemeUtils.ACTION_THEME_FILE_INSTALL.equals(actionName)){
			String path = intent.getStringExtra("path");
			String applyTheme = intent.getStringExtra("type");

			// The work runs on a worker thread; path and type may be null, and the task handles a
			// null path by doing nothing.
			ExecutorPools.executeCached(new ThemeFileInstallTask(this, path, applyTheme));
			
		}else if(Intent.ACTION_PACKAGE_ADDED.equals(actionName)){
		    
		}
	}

	Handler handler = new ThemeMessageHandler(this);

    final void showLocalThemeNotification() {
        // The notification opens LocalThemeManagerActivity and shows the install-failed title and
        // retry text.
        Intent intent = new Intent(context, LocalThemeManagerActivity.class);
        MessageHelper.showNotification(context, R.drawable.ic_stat_notify_logo, R.string.theme_install_fail,
                R.string.theme_install_fail_redo, intent);
    }
}
