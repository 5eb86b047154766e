/*
 * Builds the preview icons for one icon module. A ThemeRecord is set up with the chosen module as
 * its "icons" entry, and each key in IconResourceConfig.iconKeys is looked up in it, falling back
 * to the launcher icon of the app the key maps to. The icons found are handed to the handler's
 * thread through postIcons and then message 0 is sent; both go through the same handler, so the
 * list is filled before the message is handled. postIcons is also used by ThemeIconsLoadRunnable.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.theme.parser.ComponentParser;
import com.nd.hilauncherdev.theme.dao.IconResourceConfig;
import com.nd.hilauncherdev.theme.dao.ThemeRecord;
import com.nd.hilauncherdev.theme.module.ThemeListItem;

// 加载模块图标预览数据，模块中没有的图标取对应应用自身的图标
final class ModuleIconsLoadRunnable implements Runnable{
	
	final ModuleIconsPreviewActivity activity ;
	
	// 参数不能为空
	ModuleIconsLoadRunnable(ModuleIconsPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// A record for theme "0" whose "icons" entry is replaced by an item carrying the chosen
		// module id.
		final ThemeRecord theme = new ThemeRecord(activity.context, "0");
		final ThemeListItem t = new ThemeListItem();
		t.setId(activity.moduleId);
		t.setKey("icons");
		t.setFlag(1);
		theme.getModuleMap().put("icons", t);
		final List<Drawable> loaded = new ArrayList<Drawable>();
		
		for (int a = 0; a < IconResourceConfig.iconKeys.length; a++) {
			Drawable drawable = theme.getIcon(IconResourceConfig.iconKeys[a]);

			// Fallback: ComponentParser maps the key to a package and class pair, and the icon of
			// that launcher activity is used instead.
			if (drawable == null) {
				String[] component = ComponentParser.getInstance().getComponent(
						IconResourceConfig.iconKeys[a]);
				if (component != null) {
					Intent i = new Intent(Intent.ACTION_MAIN);
					i.addCategory(Intent.CATEGORY_LAUNCHER);
					i.setComponent(new ComponentName(component[0],
							component[1]));
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

					drawable = PackageUtil.getActivityIcon(i, activity.context);
				}
			}
			
			// Keys with no icon either way are skipped, so the list can be shorter than iconKeys
			// and a position does not map back to a key.
			if (drawable != null)
				loaded.add(drawable);
		}

		// Adding through the handler keeps every change to icons on the handler's thread, where
		// the adapter reads it.
		postIcons(activity, activity.handler, activity.icons, loaded);

		// Queued after the Runnable from postIcons on the same handler with no delay, so it is
		// handled only after all icons are added.
		activity.handler.sendEmptyMessage(0);
	}

	/**
	 * Adds the loaded icons to the list on the handler's thread, before the done message is
	 * handled; once the activity is finishing, its destroy recycles the list, so they are recycled
	 * instead.
	 */
	static void postIcons(final Activity activity, Handler handler, final List icons, final List<Drawable> loaded) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (Drawable d : loaded)
					if (activity.isFinishing())
						BitmapUtils.recycleDrawable(d);
					else
						icons.add(d);
			}
		});
	}
}
