package com.nd.hilauncherdev.theme.shopdialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.shop.model.ThemeItem;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;
import com.nd.hilauncherdev.theme.ThemeHelper;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.model.ThemeInfo;
import com.nd.hilauncherdev.theme.module.ThemeListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloads themes again from the shop (one, or a list the user confirmed) and applies themes and
 * modules that are installed.
 */
public class ThemeDownloadManager {

	private static ThemeDownloadManager instance;

	public static synchronized ThemeDownloadManager getInstance() {
		if (instance == null) {
			instance = new ThemeDownloadManager();
		}
		return instance;
	}

	/** When the shop opens: checks in the background whether theme files went missing. */
	public void init(ThemeShopV2MainActivity activity, Handler handler) {
		ExecutorPools.executeCached(new ThemeResCheckTask(this, handler, activity));
	}

	private static ThemeItem item(String themeId, String name) {
		ThemeItem item = new ThemeItem();
		try {
			item.id = Integer.parseInt(themeId);
		} catch (NumberFormatException e) {
			item.id = 0;
		}
		item.name = name;
		item.packageName = themeId;
		return item;
	}

	/** Downloads a theme of the shop again. */
	public void startDownload(Context context, Handler handler, String themeId, int index, boolean selected) {
		ExecutorPools.executeCached(new ThemeDownloadTask(this, context, item(themeId, themeId)));
	}

	public void retryDownload(Context context, Handler handler, String themeId, int index, boolean selected, boolean silent) {
		startDownload(context, handler, themeId, index, selected);
	}

	/** Downloads the listed themes (ThemeItem) again. */
	static void redownBatch(ThemeDownloadManager manager, Context context, Handler handler, List items) {
		ExecutorPools.executeCached(new BatchDownloadTask(manager, items, context));
	}

	/** Resumes the downloads of the listed themes. */
	static void recoverBatch(ThemeDownloadManager manager, Context context, Handler handler, List items) {
		redownBatch(manager, context, handler, items);
	}

	static void redownloadTheme(ThemeDownloadManager manager, Context context, Handler handler, ThemeInfo theme) {
		ExecutorPools.executeCached(new ThemeDownloadTask(manager, context, item(theme.getId(), theme.getName())));
	}

	/** Applies an installed theme that came from the shop. */
	public void applyTheme(Activity activity, Handler handler, String themeId, String shopId, String shopName, boolean showPreview) {
		if (ThemeHelper.canApplyLocalTheme(activity, handler, themeId)) {
			ThemeHelper.applyThemeSimple(activity, themeId, true, showPreview);
		}
	}

	/** Applies a module in its slot. */
	public void applyModule(Context context, Handler handler, ThemeInfo module) {
		List<ThemeInfo> modules = new ArrayList<ThemeInfo>();
		modules.add(module);
		applyModuleWithList(context, handler, modules, module);
	}

	/** Applies a module; the other modules listed are not changed. */
	public void applyModuleWithList(Context context, Handler handler, List modules, ThemeInfo module) {
		ThemeListItem item = new ThemeListItem();
		item.setKey(module.getKey());
		item.setModuleId(module.getId());
		item.setThemeId(module.getId());
		item.setType("0".equals(module.getId()) ? 0 : 1);
		List<ThemeListItem> items = new ArrayList<ThemeListItem>();
		items.add(item);
		ThemeManager.getInstance().applyModules(context, items, null, false);
	}
}
