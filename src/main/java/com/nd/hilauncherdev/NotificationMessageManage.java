package com.nd.hilauncherdev;

import android.app.Notification;
import android.content.Intent;
import android.content.IntentFilter;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 通知消息管理器
 * 
 */
public class NotificationMessageManage extends NotificationListenerService {

    public static final String NOTIFICATION_MESSAGE_CANCEL_BROADCAST = "notification_message_cancel_broadcast"; // 取消通知消息广播
    public static final String NOTIFICATION_MESSAGE_CHANGE_BROADCAST = "notification_message_change_broadcast"; // 通知消息条数改变消息

    private static Map notificationMessageCountMap = new HashMap(); // 程序通知消息条数
    private CancelNotificationReceiver cancelAllNotificationReceiver;

    /**
     * 检查程序是否有通知消息
     * 
     * @param packageName
     */
    private void checkAppNotificationMessage(String packageName) {

        int count = 0;
        for (StatusBarNotification sbn : this.getActiveNotifications()) {
            if (packageName.equals(sbn.getPackageName()) && !isFilterNotification(sbn)) {
                count++;
            }
        }
        if (count <= 0) {
            notificationMessageCountMap.remove(packageName);
        } else {
            notificationMessageCountMap.put(packageName, count);
        }
    }

    /**
     * 通过程序包名获取包名所对应的通知数量
     * 
     * @param packageName
     */
    public static int getAppNotificationMessageCount(String packageName) {

        if (TextUtils.isEmpty(packageName)) {
            return 0;
        }
        Integer messageCount = (Integer) notificationMessageCountMap.get(packageName);
        if (messageCount == null || messageCount < 0) {
            messageCount = 0;
        }
        return messageCount;
    }

    /**
     * 过滤功能性通知条目，如下载 调试等等
     * 
     * @param sbn
     * @return true表示过滤
     */
    private boolean isFilterNotification(StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();

        if (notification == null) {
            return true;
        }

        // 正在运行 FLAG_ONGING_EVENT = 0x2
        if ((notification.flags & Notification.FLAG_ONGOING_EVENT) == Notification.FLAG_ONGOING_EVENT) {
            return true;
        }

        // 同时为正在运行、只允许手动清除且为前台服务 (0x2 | 0x20 | 0x40)
        if ((notification.flags & (Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR | Notification.FLAG_FOREGROUND_SERVICE))
                == (Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR | Notification.FLAG_FOREGROUND_SERVICE)) {
            return true;
        }

        return false;
    }

    /**
     * 发送通知消息条数改变广播
     * 
     * @param packageName
     * @param count
     */
    private void sendNotificationMessageChangeBroadcast(String packageName, Integer count) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        if (count == null || count < 0) {
            count = 0;
        }
        Log.e("dev", "发送通知消息条数：" + packageName + "=====================" + count);
        Intent intent = new Intent();
        intent.setAction(NOTIFICATION_MESSAGE_CHANGE_BROADCAST);
        intent.putExtra("packageName", packageName);
        intent.putExtra("messageCount", count);
        sendBroadcast(intent);
    }

    /**
     * 依据包名清除通知条目
     * @param packageName
     */
    public void cancelNotificationFromPackageName(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        int count = 0;
        for (StatusBarNotification sbn : this.getActiveNotifications()) {
            if (!isFilterNotification(sbn) && packageName.equals(sbn.getPackageName())) {
                cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
                count = count + 1;
            }
        }
        Log.e("dev", "主动清除通知消息条数：" + packageName + "=====================" + count);
    }



    @Override
    public void onCreate() {
        super.onCreate();
        cancelAllNotificationReceiver = new CancelNotificationReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(NOTIFICATION_MESSAGE_CANCEL_BROADCAST);
        registerReceiver(cancelAllNotificationReceiver, filter);
    }

    @Override
    public void onDestroy() {
        if (cancelAllNotificationReceiver != null) {
            try {
                unregisterReceiver(cancelAllNotificationReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {

        // 过滤功能性通知条目，如下载 调试等等
        if (isFilterNotification(sbn)) {
            return;
        }

        if (TextUtils.isEmpty(sbn.getPackageName())) {
            return;
        }

        // 检查程序通知消息
        checkAppNotificationMessage(sbn.getPackageName());
        Integer messageCount = (Integer) notificationMessageCountMap.get(sbn.getPackageName());
        sendNotificationMessageChangeBroadcast(sbn.getPackageName(), messageCount);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

        // 过滤功能性通知条目，如下载 调试等等
        if (isFilterNotification(sbn)) {
            return;
        }

        Integer messageCount = (Integer) notificationMessageCountMap.get(sbn.getPackageName());
        messageCount = (messageCount == null) ? 0 : messageCount - 1;
        if (messageCount >= 0) {
            notificationMessageCountMap.put(sbn.getPackageName(), messageCount);
            sendNotificationMessageChangeBroadcast(sbn.getPackageName(), messageCount);
        } else {
            notificationMessageCountMap.remove(sbn.getPackageName());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        StatusBarNotification[] sbns = this.getActiveNotifications();
        notificationMessageCountMap.clear();
        for (StatusBarNotification sbn : sbns) {

            // 过滤功能性通知条目，如下载 调试等等
            if (isFilterNotification(sbn)) {
                continue;
            }

            Integer messageCount = (Integer) notificationMessageCountMap.get(sbn.getPackageName());
            messageCount = (messageCount == null) ? 1 : messageCount + 1;
            notificationMessageCountMap.put(sbn.getPackageName(), messageCount);
        }
        Iterator iterator = notificationMessageCountMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            sendNotificationMessageChangeBroadcast((String) entry.getKey(), (Integer) entry.getValue());
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
