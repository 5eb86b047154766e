/*
 * When the screen turns off, clears app lock data. If a private zone owner is set and password
 * validation is enabled, it then opens the lock screen activity.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.resolver.AppHideResolver;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastReceiverListener;

/**
 * 启动加锁Receiver
 *
 */
final class ScreenOffLockReceiver implements BroadcastReceiverListener{
	final LauncherReceiverRegistry owner;
	ScreenOffLockReceiver(LauncherReceiverRegistry receiverRegistry)
	{
		this.owner = receiverRegistry;
	}
	@Override
    public void onReceive(Context context, Intent intent) {
        // Wrapped so that a failure while clearing lock data is printed and the lock screen checks
        // still run.
        try {
            //清理锁数据
        	AppHideResolver.clearLockData(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //屏幕关闭，已开启密码验证时显示锁屏界面
        Launcher launcher = LauncherHelper.getLauncher();
        if (launcher == null) return;
        // -1 is also the default, so a missing key means no owner and no lock screen.
        if (-1L == launcher.getSharedPreferences("private_zone_config",
                Context.MODE_PRIVATE).getLong(
                "key_cur_mode_owner_id", -1L)) {
            return;
        }
        if (!launcher.getSharedPreferences("private_zone_config",
                Context.MODE_PRIVATE).getBoolean(
                "settings_enable_pwd_validate", false)) {
            return;
        }

        Intent lockIntent = new Intent();
        // The activity is named by class string in the launcher's own package.
        lockIntent.setClassName(launcher, "com.nd.hilauncherdev.privatezone.LockScreenActivity");
        lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityLauncher.startActivitySafely(launcher, lockIntent);
    
    }
}
