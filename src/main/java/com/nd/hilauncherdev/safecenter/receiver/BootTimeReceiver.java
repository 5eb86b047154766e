/*
 * Static broadcast handler that may post a boot-time notification, loads plugin receivers, starts
 * a lock screen service from another package if it is installed, may start a daemon on a new
 * thread, and checks for an upgrade notice. The notification is sent only when the
 * "settings_communicate_boot_time" preference is true (default true) and fewer than 180 seconds
 * have passed since boot. Tapping it opens SafeCenterTempActivity.
 */
package com.nd.hilauncherdev.safecenter.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.dynamic.PluginLoaderActivity;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.resolver.LauncherGuide;
import com.nd.hilauncherdev.kitset.util.PackageInstallHelper;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastStaticReceiver;
import com.nd.hilauncherdev.safecenter.SafeCenterTempActivity;

public class BootTimeReceiver extends HiBroadcastStaticReceiver{
	
    @Override
    public final void handleReceive(Context context, Intent intent) {
    	SharedPreferences sp = context.getSharedPreferences("settings", 0);
    	boolean sendBootTime = sp.getBoolean("settings_communicate_boot_time", true);
    	if (sendBootTime) {
    		// elapsedRealtime counts milliseconds since boot, including sleep; dividing by 1000
    		// gives whole seconds.
    		long bootTime = SystemClock.elapsedRealtime() / 1000;
    		// 开机3分钟内才通知开机用时
        	if (bootTime < 180) {
        		String minuteString = context.getString(R.string.boot_time_minutes);
                String secondString = context.getString(R.string.boot_time_seconds);
        		String timeString = null;
        		// Example: 45 gives "45" plus the seconds label, and 60 still stays in seconds.
        		// 130 gives 2 minutes and 130 - 120 = 10 seconds.
        		if (bootTime <= 60) {
        			timeString = bootTime + secondString;
        		} else {
        			long second = bootTime - (int)(bootTime/60) * 60;
        			timeString = (int)(bootTime/60) + minuteString +  second + secondString;
        		}
        		String content = context.getString(R.string.safe_notify_boot_time_tip) + timeString;
        		NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                Intent mainBootIntent = new Intent(context, SafeCenterTempActivity.class);
                mainBootIntent.putExtra("boot_forward_page_num", 2);
               	mainBootIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // With request code 1 and no update flag, an existing matching PendingIntent is
                // reused as it is.
                PendingIntent launchAppIntent = PendingIntent.getActivity(
                		context, 1,
                        mainBootIntent, PendingIntent.FLAG_IMMUTABLE);
                Notification n = new Notification.Builder(context).setSmallIcon(R.drawable.logo_mini).setTicker(content)
                        .setWhen(System.currentTimeMillis()).setContentTitle(content).setContentText("")
                        .setContentIntent(launchAppIntent).setAutoCancel(true).build();
                
                // A fixed id means each new boot notice replaces the earlier one instead of adding
                // another.
                nm.notify(7777, n);
        	}
        }
        
        PluginLoaderActivity.loadPluginReceivers(context, ContextHolder.PLUGIN_PATH);
        
        // 启动锁屏服务
        try {
        	if(PackageInstallHelper.isPackageInstalled(context, "cn.com.nd.s")){
        		Intent intent2 = new Intent();
        		intent2.setClassName("cn.com.nd.s", "com.baidu.screenlock.lockcore.service.LockService");
        		intent2.addCategory(Intent.CATEGORY_DEFAULT);
        		context.startService(intent2);
        	}
        } catch (Exception e) {
        	e.printStackTrace();
        }
        
        if (LauncherSettings.getInstance().shouldStartDaemon()) {
        	new Thread(new DaemonStartRunnable(this, context)).start();
        }
        LauncherGuide.checkUpgradeAndNotify(context);
    }
}
