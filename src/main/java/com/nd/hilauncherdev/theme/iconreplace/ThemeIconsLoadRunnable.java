/*
 * Builds the preview icons for one theme: each key in IconResourceConfig.iconKeys is looked up in
 * the theme's record, falling back to the launcher icon of the app the key maps to. It hands the
 * icons over through ModuleIconsLoadRunnable.postIcons and then sends message 0 on the same
 * handler.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.theme.parser.ComponentParser;
import com.nd.hilauncherdev.theme.dao.IconResourceConfig;
import com.nd.hilauncherdev.theme.dao.ThemeRecord;

// 加载主题图标预览数据，主题中没有的图标取对应应用自身的图标
final class ThemeIconsLoadRunnable implements Runnable{
	
	final ThemeIconsPreviewActivity activity ;
	
	// 参数不能为空
	ThemeIconsLoadRunnable(ThemeIconsPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The record is opened by the themeId the preview activity holds.
		final ThemeRecord theme = new ThemeRecord(activity.context, activity.themeId);
		final List<Drawable> loaded = new ArrayList<Drawable>();

		for (int a = 0; a < IconResourceConfig.iconKeys.length; a++) {
			Drawable drawable = theme.getIcon(IconResourceConfig.iconKeys[a]);

			// Fallback: ComponentParser maps the key to a package and class pair, and that
			// launcher activity's icon is used.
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
			
			// Keys with no icon are skipped, so list positions do not match iconKeys.
			if (drawable != null)
				loaded.add(drawable);
		}

		ModuleIconsLoadRunnable.postIcons(activity, activity.handler, activity.icons, loaded);

		// Queued after the postIcons Runnable on the same handler, so it is handled only once the
		// list is filled.
		activity.handler.sendEmptyMessage(0);
	}
}
