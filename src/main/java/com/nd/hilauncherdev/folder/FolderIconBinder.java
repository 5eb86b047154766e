/*
 * Connects a workspace folder icon to system and launcher events and keeps its picture current.
 * onIconAttached inspects the folder's contents and item type, registers matching receivers and
 * callbacks, and keeps each one in a field. onFolderChanged unregisters every non-null field and
 * clears it, so these fields hold the only references used for unregistering. bindActionIcons sets
 * the icons of quick-setting shortcuts from the current mobile data and ringer state.
 * onIconDetached hands the first nine items to a serial background loader together with an idle
 * handler that redraws the icon.
 */
package com.nd.hilauncherdev.folder;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.NotificationMessageManage;
import com.nd.hilauncherdev.app.SettingKeys;
import com.nd.hilauncherdev.framework.DrawerTarget;
import com.nd.hilauncherdev.drawer.listener.WeakCallbackRegistry;
import com.nd.hilauncherdev.folder.anim.FolderPasswordManager;
import com.nd.hilauncherdev.framework.AppItemLoader;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;
import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.kitset.util.LauncherHelper;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderCallback;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.nd.hilauncherdev.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 一般文件夹图标回调
 */
public final class FolderIconBinder extends FolderCallback {
    /**
     * Each of these five fields is null until onIconAttached registers its listener and is set
     * back to null by onFolderChanged.
     */
    private FolderRefreshReceiver stateReceiver;    /* 设置状态快捷方式状态广播监听器 */
    private FolderReloadReceiver refreshReceiver; /** 重新加载文件夹中监听器 */
    private PackageChangeReceiver packageReceiver;    /* 包参数变化（如图标）监听器 */
    private FolderUpdateListener updateListener; /* 软件升级完成更新文件夹监听 */
    private NotificationCountReceiver notificationReceiver; /* 应用通知数监听 */

    /**
     * 设置状态项的图标
     */
    final void bindActionIcons(final FolderIconTextView iconTextView) {
        // Returns early for a folder with no info or no items, so in that case no icon is changed
        // and no reload is started.
        final FolderInfo folderInfo = iconTextView.folderInfo;
        final Context context = LauncherContextHolder.getContext();
        if (folderInfo == null || folderInfo.contents == null
                || folderInfo.contents.size() <= 0) {
            return;
        }
        // Every element of contents is cast to ShortcutInfo without a check.
        for (ShortcutInfo itemInfo : (java.util.List<ShortcutInfo>) folderInfo.contents) {
            // An item with no intent has no action, as in onIconAttached.
            String action = itemInfo.intent == null ? null : itemInfo.intent.getAction();
            // With mobile data on, the first drawable is used, otherwise the second; the bitmap is
            // decoded again on every call.
            if (SettingKeys.settingConnDataAction.equals(action)) {
                itemInfo.icon = SystemToggler.isMobileDataEnabled(context) ? BitmapFactory
                        .decodeResource(context.getResources(), R.drawable.dockbar_wifi_choose)
                        : BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.dockbar_virbrate_mode);
            } else if (SettingKeys.settingRingModeTriAction.equals(action)) {
                Bitmap bitmap = null;
                // For a ringer mode other than 0, 1 or 2, bitmap stays null and the item's icon is
                // set to null.
                switch (SystemToggler.getRingerMode(context)) {
                case 0:
                    bitmap = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.download_remind);
                    break;
                case 1:
                    bitmap = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.download_tip_icon);
                    break;
                case 2:
                    bitmap = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.download_progressbar_style);
                    break;
                }
                itemInfo.icon = bitmap;
            } 
            else if (SettingKeys.oneKeyPhoneNeedAction.equals(action)) {
                // Market shortcuts take their icon from the current theme, converted from a
                // drawable to a bitmap.
                itemInfo.icon = DrawableUtils
                        .toBitmap(ThemeManager.getInstance().getIcon("app_market_app_icon"));
            } else if (SettingKeys.oneKeyPhonePlayAction.equals(action)) {
                itemInfo.icon = DrawableUtils.toBitmap(ThemeManager.getInstance()
                        .getIcon("app_market_app_icon_play"));
            }
        }
        // After the icons are swapped, onIconDetached is reused to load up to nine item icons and
        // to schedule the redraw of the folder icon.
        onIconDetached(iconTextView);
    }

    @Override
    public final void onIconAttached(final FolderIconTextView iconTextView) {
        final Context context = LauncherContextHolder.getContext();
        // 创建更新文件夹的图标、应用数等信息的广播接收器
        if (iconTextView.folderInfo != null) {
            final FolderInfo folderInfo = iconTextView.folderInfo;
            // flag becomes true at the first item whose action is one of the four setting actions;
            // items with no intent or no action are skipped.
            boolean flag = false;
            if (folderInfo != null && folderInfo.contents != null
                    && folderInfo.contents.size() > 0) {
                for (final ShortcutInfo itemInfo : (java.util.List<ShortcutInfo>) folderInfo.contents) {
                    if (itemInfo.intent == null
                            || itemInfo.intent.getAction() == null
                            || (!SettingKeys.settingConnDataAction
                                    .equals(itemInfo.intent.getAction())
                                    && !SettingKeys.settingRingModeTriAction
                                            .equals(itemInfo.intent.getAction())
                                    && !SettingKeys.oneKeyPhoneNeedAction
                                            .equals(itemInfo.intent.getAction()) && !SettingKeys.oneKeyPhonePlayAction
                                    .equals(itemInfo.intent.getAction()))) {
                        continue;
                    }
                    flag = true;
                    break;
                }

            }
            // The state receiver is registered only when such an item exists. The bindActionIcons
            // call that follows sets the icons right away instead of waiting for the first
            // connectivity or ringer broadcast.
            if (flag) {
                stateReceiver = new FolderRefreshReceiver(this, iconTextView);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter
                        .addAction("android.net.conn.CONNECTIVITY_CHANGE");
                intentFilter.addAction("android.media.RINGER_MODE_CHANGED");
                context.registerReceiver(stateReceiver, intentFilter);
                // 图标初始化
                bindActionIcons(iconTextView);
            }
        }
        final FolderInfo folderInfo = iconTextView.folderInfo;
        // Item types 2029, 2030 and 2033 get the package, reload and upgrade listeners; any other
        // non-null folder only triggers LauncherHelper.checkFolderState.
        if (folderInfo != null
                && (folderInfo.itemType == 2029
                        || folderInfo.itemType == 2030
                        || folderInfo.itemType == 2033)) {
            // 注册包参数变化（如图标）的监听
            packageReceiver = new PackageChangeReceiver(this, iconTextView);
            IntentFilter packageChangeFilter = new IntentFilter(
                    "android.intent.action.PACKAGE_ADDED");
            // PACKAGE_ADDED intents carry a package: URI, and a filter with no data scheme would
            // match none of them.
            packageChangeFilter.addDataScheme("package");
            context.registerReceiver(packageReceiver, packageChangeFilter);

            // 注册重新加载文件夹数据监听
            refreshReceiver = new FolderReloadReceiver(this, iconTextView);
            IntentFilter refreshIF = new IntentFilter(
                    "ThemeAppRecomender.refresh");
            context.registerReceiver(refreshReceiver, refreshIF);

            // 注册软件升级可更新的文件夹数据监听
            if (folderInfo instanceof DrawerTarget) {
                updateListener = new FolderUpdateListener(this, iconTextView);
                WeakCallbackRegistry.getInstance().register(
                        "com.nd.android.pandahome2.upgrade_folder_update",
                        updateListener);
            }
        } else if (folderInfo != null) {
            LauncherHelper.checkFolderState();
        }
        // 注册应用通知数变化监听
        if (folderInfo != null && notificationReceiver == null) {
            notificationReceiver = new NotificationCountReceiver(iconTextView);
            context.registerReceiver(notificationReceiver, new IntentFilter(
                    NotificationMessageManage.NOTIFICATION_MESSAGE_CHANGE_BROADCAST),
                    Context.RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    public final void onIconRemoved(final FolderIconTextView iconTextView) {
        final FolderInfo folderInfo = iconTextView.folderInfo;
        if (folderInfo != null) {
            // Removing the icon drops the password entry kept for this folder's id.
            FolderPasswordManager.getInstance().removePassword(folderInfo.id, 1);
        }
    }

    @Override
    public void onFolderChanged() {
        // Unregisters each receiver that was registered.
        final Context context = LauncherContextHolder.getContext();
        // Unregistering a receiver that is not registered throws IllegalArgumentException. Nulling
        // each field after it is unregistered makes a repeated call skip that receiver.
        if (stateReceiver != null) {
            context.unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
        if (refreshReceiver != null) {
            context.unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
        if (packageReceiver != null) {
            context.unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }
        if (updateListener != null) {
            // The upgrade callback is unregistered by its key alone, the same key used when it was
            // registered.
            WeakCallbackRegistry.getInstance().unregister(
                    "com.nd.android.pandahome2.upgrade_folder_update");
            updateListener = null;
        }
        if(notificationReceiver != null){
            context.unregisterReceiver(notificationReceiver);
            notificationReceiver = null;
        }
    }

    @Override
    public void onIconDetached(final FolderIconTextView iconTextView) {
        final FolderInfo folderInfo = iconTextView.folderInfo;
        // Null contents skip the load, but an empty folder still schedules a load with an empty
        // list.
        if (folderInfo == null || folderInfo.contents == null) {
            return;
        }
        // The load is capped at nine items: a folder of 14 loads items 0 to 8, and a folder of 4
        // loads all four.
        final int itemSize = folderInfo.contents.size() <= 9 ? folderInfo.contents.size()
                : 9;
        final List<ShortcutInfo> iconList = new ArrayList<ShortcutInfo>();
        for (int i = 0; i < itemSize; i++) {
            // The items go into a separate list, so items added to or removed from contents
            // afterwards do not change which items the loader gets.
            iconList.add((ShortcutInfo) folderInfo.contents.get(i));
        }
        // 加载文件夹中图标
        BackgroundExecutors.runSerial(AppItemLoader.create(
                4,
                LauncherContextHolder.getContext(), Looper.myQueue(), iconList,
                new IconRefreshIdleHandler(this, iconTextView, folderInfo)));
    }
}
