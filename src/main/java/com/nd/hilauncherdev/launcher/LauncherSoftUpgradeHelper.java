/*
 * A process-wide singleton that raises an upgrade notification for an installed package and owns
 * the receiver that acts on it. notifyUpgrade compares the version in the package's stored upgrade
 * hint with the installed versionCode and, if the hint's version is higher, posts a notification
 * whose tap fires the SOFT_UPGRADE_ACTION broadcast carrying the package and soft names. That
 * broadcast reaches the receiver only after registerReceiver has run on this instance;
 * unregisterReceiver removes it again. Both calls are idempotent, so repeated calls do nothing.
 */
package com.nd.hilauncherdev.launcher;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.webconnect.upgradhint.UpgradeHint;
import com.nd.hilauncherdev.webconnect.upgradhint.UpgradeHintManager;

public final class LauncherSoftUpgradeHelper {
    private static LauncherSoftUpgradeHelper instance;
    private Context context = null;
    private LauncherSoftUpgradeHelper$SoftUpgradeReceiver upgradeReceiver = null;

    private LauncherSoftUpgradeHelper(Context context) {
        this.context = context;
    }

    /**
     * The method is already synchronized on the class, so the inner block takes the same lock a
     * second time. Only the first caller's context is kept; later contexts are ignored.
     */
    public static synchronized LauncherSoftUpgradeHelper getInstance(Context context) {
        LauncherSoftUpgradeHelper launcherSoftUpgradeHelper;
        synchronized (LauncherSoftUpgradeHelper.class) {
            if (instance == null) {
                instance = new LauncherSoftUpgradeHelper(context);
            }
            launcherSoftUpgradeHelper = instance;
        }
        return launcherSoftUpgradeHelper;
    }

    /**
     * Nothing happens when the package is not installed or has no upgrade hint. Example: a hint
     * version of "25" with an installed versionCode of 24 posts the notification, while 24 against
     * 24 posts nothing.
     */
    public final void notifyUpgrade(String packageName, String softName) {
        if (PackageUtil.isPackageInstalled(this.context, packageName)) {
            UpgradeHint hint = UpgradeHintManager.getHint(packageName);
            if (hint != null) {
                try {
                    // Flag 0 asks only for the basic package info, which is enough to read
                    // versionCode.
                    PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(packageName, 0);
                    if (Integer.parseInt(hint.version) > packageInfo.versionCode) {
                        Intent intent = new Intent(HiBroadcastReceiver.SOFT_UPGRADE_ACTION);
                        intent.putExtra("packageName", packageName);
                        intent.putExtra("softName", softName);
                        Context ctx = this.context;
                        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService("notification");
                        Notification notification = new Notification(R.drawable.logo_mini, ctx.getString(R.string.soft_upgrade_title), System.currentTimeMillis());
                        // FLAG_UPDATE_CURRENT makes a later notification for another package swap
                        // its extras into the existing PendingIntent, so the tap delivers the
                        // latest package and soft names.
                        PendingIntent broadcast = PendingIntent.getBroadcast(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        notification.setLatestEventInfo(ctx, ctx.getResources().getString(R.string.soft_upgrade_title), ctx.getString(R.string.soft_upgrade_text), broadcast);
                        // A fixed notification id means each new upgrade notice replaces the
                        // previous one rather than stacking.
                        notificationManager.notify(2131428768, notification);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Registers with the context that was stored at construction; a second call while a receiver
     * exists is ignored.
     */
    public final void registerReceiver() {
        if (this.upgradeReceiver == null) {
            this.upgradeReceiver = new LauncherSoftUpgradeHelper$SoftUpgradeReceiver(this);
            this.context.registerReceiver(this.upgradeReceiver, new IntentFilter(HiBroadcastReceiver.SOFT_UPGRADE_ACTION));
        }
    }

    public final void unregisterReceiver() {
        if (this.upgradeReceiver != null) {
            try {
                this.context.unregisterReceiver(this.upgradeReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.upgradeReceiver = null;
            }
        }
    }
}
