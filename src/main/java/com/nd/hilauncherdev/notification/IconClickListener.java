/*
 * Handles taps on icons in the notification tools grid. In edit mode, which the sliding view
 * reports through refreshWrapAround, a tap released inside an icon removes that shortcut through
 * ToolBoxManager. The activity's appList and the single page adapter are then rebuilt. Outside
 * edit mode the tap launches the item. Items of type 2015 are dispatched through ActionDispatcher,
 * with extra steps for screen capture and two widget actions. All other items start their intent
 * directly.
 */
package com.nd.hilauncherdev.notification;

import android.app.Activity;
import android.os.Environment;
import android.view.View;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.app.ActionDispatcher;
import com.nd.hilauncherdev.app.LauncherActions;
import com.nd.hilauncherdev.app.ShortcutActionHandler;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingItemClickListener;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.MessageHelper;
import com.nd.hilauncherdev.launcher.AppInfoFinder;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.EditableIconView;

import java.util.ArrayList;
import java.util.List;

final class IconClickListener implements CommonSlidingItemClickListener {

	final NotificationToolsActivity activity;

	IconClickListener(NotificationToolsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(View view, int position, SlidingDataSource datasource) {
		if (activity.slidingView.refreshWrapAround()) {
			if (((EditableIconView) view).isReleasedInside()) {
				List<ShortcutInfo> list = new ArrayList<ShortcutInfo>();
				ShortcutInfo shortcutinfo = (ShortcutInfo) view.getTag();
				list.add(shortcutinfo);
				// appList and the view change only when ToolBoxManager reports success. position
				// is used as an index into appList, which backs the only section.
				if (ToolBoxManager.removeToolBoxItems(activity, list)) {
					activity.appList.remove(position);

					// 刷新slidingAdapter的数据源并更新View
					activity.slidingItems.clear();
					activity.slidingItems.add(activity.createSlidingAdapter(activity.appList));
					activity.slidingView.setSections(activity.slidingItems);
					activity.slidingView.requestLayout();

					// 删除到最后一个，直接取消删除动画
					if (activity.appList.size() == 0) {
						activity.slidingView.setEditMode(false);
					}
				}
			}
		} else {
			ShortcutInfo shortcutinfo = (ShortcutInfo) view.getTag();
			// 调用应用外的应用
			if (2015 == shortcutinfo.itemType) {
				// Falls back to this tools activity when no launcher activity is held.
				Activity context = AppContextHolder.getLauncherActivity();
				if (context == null) {
					context = activity;
				}
				String action = shortcutinfo.intent.getAction();
				if (LauncherActions.oneKeyScreencapture.equals(action)) {
					if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						MessageHelper.showToast(activity, activity.getString(R.string.n_screencapture_no_external_storage));
						return;
					} else {
						// targetIntent comes from the activity's "uri" extra and may be null. Once
						// this activity finishes, execution still continues to the dispatch below.
						if (activity.targetIntent != null) {
							try {
								activity.startActivity(activity.targetIntent);
							} catch (Exception e) {
								e.printStackTrace();
							} catch (Error e) {
								e.printStackTrace();
							}
						}
						activity.finish();
					}
				} else if (LauncherActions.settingWidgetFlashlight.equals(action)) {
					// Closes the tools screen when the widget's package is not installed; the
					// dispatch below still runs.
					activity.finishIfPackageMissing(activity, "com.nd.android.widget.pandahome.flashlight");
				} else if (LauncherActions.settingWidgetZxing.equals(action)) {
					activity.finishIfPackageMissing(activity, "com.nd.android.widget.pandahome.zxing");
				}

				// The shortcut is looked up again by action against the chosen context. A new
				// ShortcutActionHandler is registered on every tap before dispatching.
				shortcutinfo = AppInfoFinder.findShortcutByAction(context, action);
				ActionDispatcher.getInstance().addListener(new ShortcutActionHandler(shortcutinfo));
				ActionDispatcher.getInstance().dispatch(context, shortcutinfo, 0);
			} else {
				ActivityLauncher.startActivitySafely(activity, shortcutinfo.intent);
			}
		}
	}
}
