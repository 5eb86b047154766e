package com.nd.hilauncherdev.launcher.addboot;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.widget.DynamicApkChecker;
import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherItemInfo;
import com.nd.hilauncherdev.launcher.edit.picker.model.BasePickerItem;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.widget.shop.enhance.WidgetShopActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The items the add view offers, and the add step that places each kind on the workspace.
 */
final class ItemSource {
	private ItemSource() {
	}

	/**
	 * The main view's add step for the item: system widgets are bound, launcher items are created,
	 * the launcher's own shortcuts (item type 2012) are created from their id, apps and the
	 * launcher's own widgets are placed.
	 */
	static AddTask createAddTask(LauncherAddMainView mainView, ItemInfo info) {
		AddTask task;
		if (info instanceof WidgetInfo && WidgetInfo.isSystemWidget((WidgetInfo) info)) {
			task = mainView.hoverCallback;
		} else if (info instanceof LauncherItemInfo) {
			task = mainView.cancelCallback;
		} else if (info instanceof ShortcutInfo && info.itemType == 2012) {
			task = mainView.moveCallback;
		} else {
			task = mainView.dropCallback;
		}
		task.info = info;
		return task;
	}

	static boolean isRestricted() {
		return AppContextHolder.isRestricted();
	}

	/** A shortcut of the launcher's own for a picker entry; its id is the entry's index. */
	static ShortcutInfo createShortcut(BasePickerItem item) {
		ShortcutInfo info = new ShortcutInfo();
		info.id = item.index;
		info.itemType = 2012;
		info.title = item.title;
		if (item.icon != null) {
			info.icon = DrawableUtils.drawableToBitmap(item.icon);
		}
		return info;
	}

	/** The apps that offer shortcuts, each with the intent that asks it for one. */
	static List getSystemShortcuts(Context context) {
		PackageManager pm = context.getPackageManager();
		List result = new ArrayList();
		for (ResolveInfo resolve : pm.queryIntentActivities(new Intent(Intent.ACTION_CREATE_SHORTCUT), 0)) {
			ShortcutInfo info = new ShortcutInfo();
			info.intent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
			info.intent.setComponent(new ComponentName(resolve.activityInfo.packageName, resolve.activityInfo.name));
			info.title = resolve.loadLabel(pm);
			info.icon = DrawableUtils.drawableToBitmap(resolve.loadIcon(pm));
			result.add(info);
		}
		return result;
	}

	/** The launcher's own widgets (those not taken from other apps). */
	static List getDefaultWidgets(Context context) {
		List result = new ArrayList();
		for (Object o : DynamicApkChecker.getInstance().getWidgets()) {
			if (!WidgetInfo.isSystemWidget((WidgetInfo) o)) {
				result.add(o);
			}
		}
		return result;
	}

	/** The widgets that one package provides. */
	static List getWidgetsForPackage(Context context, String packageName) {
		List result = new ArrayList();
		for (Object o : DynamicApkChecker.getInstance().getWidgets()) {
			if (packageName != null && packageName.equals(((WidgetInfo) o).getPackageName2())) {
				result.add(o);
			}
		}
		return result;
	}

	/**
	 * The widget shop comes with the launcher (WidgetShopActivity, which the drawer's shop entry
	 * opens as it is): none is ever installed apart, so the add panel's entry opens it.
	 */
	static boolean isWidgetShopInstalled() {
		return false;
	}

	/** Opens the widget shop, where the widgets are fetched. */
	static void downloadWidgetShop(Launcher launcher) {
		Intent intent = new Intent(launcher, WidgetShopActivity.class);
		launcher.startActivity(intent);
	}
}
