/*
 * Each start of this service schedules its own next start 18 hours ahead, records the detection
 * time and queues SoftUpdateStartTask on a serial executor. When more than two days have passed
 * since the last upgrade check time, it also asks LauncherSoftUpgradeHelper to notify about the
 * lock-screen app. It then stops itself. The static helpers refresh the upgrade hint data and its
 * broadcasts, and test whether a check interval has passed.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.format.Time;
import android.util.Log;

import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.launcher.LauncherSoftUpgradeHelper;
import com.nd.hilauncherdev.webconnect.upgradhint.UpgradeHintData;
import com.nd.hilauncherdev.webconnect.upgradhint.UpgradeHintManager;

/**
 * 升级服务
 */
public class SoftUpdateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    Handler handler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.i("SoftUpdateService", "stopSelf");
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        // 设置下次提醒
        Intent startPI = new Intent();
        startPI.setClass(this, SoftUpdateService.class);
        // Request code 0 and the same explicit intent give an equal PendingIntent each time, so
        // AlarmManager.set replaces the earlier alarm instead of adding another.
        PendingIntent operation = PendingIntent.getService(this, 0, startPI, 0);
        Time time = new Time();
        // 18 * 3600 * 1000 = 64,800,000 ms, which still fits in an int; RTC_WAKEUP wakes the
        // device at that wall-clock time.
        time.set(System.currentTimeMillis() + 18 * 3600 * 1000);// 18个小时后提醒
        long triggerTime = time.toMillis(true);
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(
                AlarmManager.RTC_WAKEUP, triggerTime, operation);
        LauncherSettings.getInstance().setLastDetectUpgradeTime(System.currentTimeMillis());

        // 做升级处理
        ExecutorPools.executeSerialThird(new SoftUpdateStartTask(this));

        if (isCheckDue(2)) {
            LauncherSoftUpgradeHelper.getInstance(SoftUpdateService.this).notifyUpgrade(
                    "com.nd.android.pandalock", getString(R.string.lock_screen_app_name));
        }

        stopSelf();
    }

    /**
     * 刷新升级提示并通知相关界面
     *
     * @param service 升级服务
     */
    static void refreshUpgradeHints(SoftUpdateService service) {
        try {
            // A failure in the refresh is printed and skipped, so the theme hint broadcast below
            // is still sent.
            UpgradeHintManager.refresh(UpgradeHintData.getInstance());
            service.sendBroadcast(new Intent("com.nd.android.pandahome2.refresh_widgets_update_count"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent hintIntent = new Intent("com.nd.android.smarthome.UPGRADE_THEME_HINT");
        // The 'hint' extra is added only when hasUpgradeHint returns true; otherwise the broadcast
        // goes out without it.
        if (UpgradeHintManager.hasUpgradeHint()) {
            hintIntent.putExtra("hint", true);
        }
        service.sendBroadcast(hintIntent);
    }

    /**
     * 是否该轮询服务检测了
     *
     * @param day 间隔天数
     * @return 是否检测
     */
    static boolean isCheckDue(int day) {
        long lastCheckTime = LauncherSettings.getInstance().getLastUpgradeCheckTime();
        // The 1000l keeps the product a long. For day 2 the limit is 172,800,000 ms, so the check
        // is due only after more than 48 hours since getLastUpgradeCheckTime. A stored 0 makes it
        // due at once.
        return (day * 24 * 3600 * 1000l) < System.currentTimeMillis() - lastCheckTime;
    }

}
