/*
 * Recomputes a folder icon's badge whenever the app notification count broadcast arrives. It adds
 * up the per-package notification counts of the items that have item type 0 and a component name,
 * and stores the sum in the icon's badgeCount. It then sets the folder's showCount flag from
 * whether the sum is positive and invalidates the icon.
 */
package com.nd.hilauncherdev.folder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.NotificationMessageManage;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;

/**
 * 应用通知个数监听器
 */
final class NotificationCountReceiver extends BroadcastReceiver {
    private FolderIconTextView iconTextView;

    NotificationCountReceiver(final FolderIconTextView iconTextView) {
        this.iconTextView = iconTextView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only intents with this exact action string are handled; null intents and other actions
        // are ignored.
        if (intent != null
                && "notification_message_change_broadcast".equals(intent
                        .getAction())) {
            final FolderInfo folderInfo = iconTextView.folderInfo;
            // 计算文件夹中应用总通知数并设置显示标志
            if (folderInfo != null && folderInfo.contents != null) {
                // The badge is reset before summing: items with counts 2, 0 and 3 give 5. With
                // null contents no reset happens, and the previous badgeCount decides the flag
                // below.
                iconTextView.badgeCount = 0;
                for (ShortcutInfo itemInfo : (java.util.List<ShortcutInfo>) folderInfo.contents) {
                    if (itemInfo.componentName != null
                            && itemInfo.itemType == 0) {
                        iconTextView.badgeCount += NotificationMessageManage
                                .getAppNotificationMessageCount(itemInfo.componentName
                                        .getPackageName());
                    }
                }
            }
            // If folderInfo is null, there is no flag to set.
            if (folderInfo == null) {
                return;
            }
            // Both branches invalidate, so the badge is drawn or cleared right away.
            if (iconTextView.badgeCount > 0) {
                folderInfo.showCount = true;
                iconTextView.invalidate();
            } else {
                folderInfo.showCount = false;
                iconTextView.invalidate();
            }
        }
    }
}
