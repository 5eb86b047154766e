/*
 * Handles taps on items in the notification tools sliding grid. When the sliding view's
 * cancelPendingSwitch returns true, a tap released inside an icon deletes that shortcut through
 * NotificationTables and rebuilds the page from the remaining apps. Otherwise the tap launches the
 * item. Entries with itemType 2015 are resolved by their intent action through ShortcutHelper and
 * dispatched via ActionDispatcher, after checks for screen capture and for the flashlight and
 * barcode widgets. Any other entry starts its intent directly.
 */
package com.nd.hilauncherdev.notification;

import android.app.Activity;
import android.os.Environment;
import android.view.View;

import com.nd.hilauncherdev.app.SettingKeys;
import com.nd.hilauncherdev.app.ActionDispatcher;
import com.nd.hilauncherdev.app.ShortcutActionHandler;
import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidingItemClickListener;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.PageState;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.ToastUtils;
import com.nd.hilauncherdev.launcher.ShortcutHelper;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.EditableIconView;

import java.util.ArrayList;
import java.util.List;

final class ToolsItemClickListener implements SlidingItemClickListener {
    final NotificationToolsActivity activity;

    ToolsItemClickListener(NotificationToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(View view, int index, PageState pager) {
        if (activity.slidingView.cancelPendingSwitch()) {
            if (((EditableIconView) view).isReleasedInside()) {
                // NotificationTables.delete takes a list, so the single tapped shortcut is wrapped
                // in one.
                List deleteApps = new ArrayList();
                ShortcutInfo shareInfo = (ShortcutInfo) view.getTag();
                deleteApps.add(shareInfo);
                if (NotificationTables.delete(activity, deleteApps)) {
                    // Removal uses index directly, so index must be the item's position in
                    // activity.apps. The pages are then rebuilt as one adapter over the whole
                    // remaining list.
                    activity.apps.remove(index);
                    activity.slidingItems.clear();
                    activity.slidingItems.add(activity.createSlidingAdapter(activity.apps));
                    activity.slidingView.setPageList(activity.slidingItems);
                    activity.slidingView.requestLayout();
                    // When the last app is removed, edit mode is switched off.
                    if (activity.apps.size() == 0)
                        activity.slidingView.setEditMode(false);
                }
            }
        } else {
            ShortcutInfo shareInfo = (ShortcutInfo) view.getTag();

            if (shareInfo.itemType == 2015) {
                // Dispatch prefers the launcher activity as context and falls back to this
                // activity when getLauncher returns null.
                Activity context = LauncherHelper.getLauncher();
                if (context == null) {
                    context = activity;
                }
                final String actionName = shareInfo.intent.getAction();

                if (SettingKeys.oneKeyScreencaptureAction.equals(actionName)) {
                    // Without mounted external storage, a toast is shown and the method returns
                    // before any dispatch.
                    if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                        ToastUtils.showShortToast(activity, R.string.media_not_loaded);
                        return;
                    }

                    if (activity.redirectIntent != null) {
                        // Both Exception and Error from starting redirectIntent are caught, so
                        // finish still runs.
                        try {
                            activity.startActivity(activity.redirectIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } catch (Error e) {
                            e.printStackTrace();
                        }
                    }

                    // There is no return here, so after finishing the activity the code still
                    // reaches the dispatch below.
                    activity.finish();
                }

                if (SettingKeys.settingWidgetFlashlightAction.equals(actionName)) {
                    // The widget package name is passed to finishIfPackageMissing. Dispatch still
                    // follows unless that call throws.
                    activity.finishIfPackageMissing(activity, "com.nd.android.widget.pandahome.flashlight");
                }

                if (SettingKeys.settingWidgetBarcodeAction.equals(actionName)) {
                    activity.finishIfPackageMissing(activity, "com.nd.android.widget.pandahome.zxing");
                }

                ShortcutInfo shortcutInfo = ShortcutHelper.getShortcutByAction(context, actionName);
                // A new ShortcutActionHandler for the resolved shortcut is registered on every
                // such tap, before dispatch with 0 as the last argument.
                ActionDispatcher.getInstance().addListener(new ShortcutActionHandler(shortcutInfo));
                ActionDispatcher.getInstance().dispatch(context, shortcutInfo, 0);
            } else {
                ActivityLauncher.startActivitySafely(activity, shareInfo.intent);
            }
        }
    }
}
