package com.nd.hilauncherdev.drawer.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;

import com.nd.hilauncherdev.datamodel.AppContextHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The widgets that the drawer's widget tab lists: the launcher's own widgets, the widgets of the
 * installed apps, the widget plugins in the dynamic widget folder, and the widgets the shop
 * offers (kept as the shop sync saved them).
 */
public final class DynamicApkChecker {

	/** Preview images of the shop's widgets. */
	public static final String cacheDir = AppContextHolder.baseDir + "caches/widget/";
	public static final String iconDir = cacheDir + "icon/";
	public static final String ICON_DIR = iconDir;
	public static final String PREVIEW_CACHE_DIR = cacheDir + "preview/";

	/** Widgets of installed apps (AppWidgetProviderInfo) carry this type. */
	public static final int TYPE_APP_WIDGET = 1005;

	public static final Comparator widgetComparator = new WidgetNameComparator();

	private static DynamicApkChecker instance;

	private final List localWidgets = new ArrayList();
	private final List remoteWidgets = new ArrayList();
	private boolean loaded;
	private boolean loadComplete;

	private DynamicApkChecker() {
	}

	public static synchronized DynamicApkChecker getInstance() {
		if (instance == null) {
			instance = new DynamicApkChecker();
		}
		return instance;
	}

	/** Builds the local widget list again (after an install or a removal). */
	public synchronized void reload() {
		Context context = AppContextHolder.getContext();
		localWidgets.clear();
		localWidgets.add(WidgetInfo.createFlowWidgetItem());
		localWidgets.add(WidgetInfo.createPowerWidgetItem());
		localWidgets.add(WidgetInfo.createSwitchWidgetItem());
		localWidgets.add(WidgetInfo.createBaiduWidgetItem());
		localWidgets.add(WidgetInfo.createAnalogClockWidgetItem());
		localWidgets.add(WidgetInfo.createTaobaoWidgetItem());
		localWidgets.add(WidgetInfo.createContactWidgetItem());
		localWidgets.add(WidgetInfo.createMemoryCleanWidgetItem());
		localWidgets.add(WidgetInfo.createWallpaperWidgetItem());
		localWidgets.add(WidgetInfo.createTicketWidgetItem());
		localWidgets.add(WidgetInfo.createVarietyWidgetItem(2, 2));
		localWidgets.addAll(loadAppWidgets(context));
		if (new File(AppContextHolder.DYNAMIC_WIDGET_DIR).isDirectory()) {
			localWidgets.addAll(DynamicWidgetManager.loadWidgetInfos(AppContextHolder.DYNAMIC_WIDGET_DIR, context, "apk"));
		}
		loaded = true;
	}

	/** The widgets of the installed apps. */
	private static List loadAppWidgets(Context context) {
		List result = new ArrayList();
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		if (manager == null) {
			return result;
		}
		PackageManager pm = context.getPackageManager();
		for (AppWidgetProviderInfo provider : manager.getInstalledProviders()) {
			WidgetInfo info = new WidgetInfo();
			info.setWidgetType(TYPE_APP_WIDGET);
			info.setComponentName(provider.provider);
			info.setPackageName(provider.provider.getPackageName());
			info.setName(provider.loadLabel(pm));
			info.setDisplayName(info.getName());
			if (provider.icon != 0) {
				info.setDefaultIcon(provider.loadIcon(context, 0));
			}
			result.add(info);
		}
		return result;
	}

	/** Every widget of the tab: the local ones, then the shop's. */
	public synchronized List getWidgets() {
		if (!loaded) {
			reload();
		}
		List result = new ArrayList(localWidgets);
		result.addAll(remoteWidgets);
		return result;
	}

	/** The shop's widgets as last saved. */
	public static List getRemoteWidgets() {
		DynamicApkChecker checker = getInstance();
		synchronized (checker) {
			return new ArrayList(checker.remoteWidgets);
		}
	}

	/** Keeps the shop's widgets; called when a shop sync ends. */
	public synchronized void saveWidgets(List widgets) {
		remoteWidgets.clear();
		if (widgets != null) {
			remoteWidgets.addAll(widgets);
		}
		loadComplete = true;
	}

	/** How many shop widgets are kept; a shop list longer than this needs a new sync. */
	public synchronized int getMaxCount() {
		return remoteWidgets.size();
	}

	/** Whether a shop sync has saved its widgets. */
	public synchronized boolean isLoadComplete() {
		return loadComplete;
	}

	/** Whether the package is a widget plugin that is loaded in the local list. */
	public static boolean isLoaded(String packageName) {
		DynamicApkChecker checker = getInstance();
		synchronized (checker) {
			for (Object o : checker.localWidgets) {
				WidgetInfo info = (WidgetInfo) o;
				if (WidgetInfo.isDynamicWidget(info) && info.isLoaded() && packageName != null
						&& packageName.equals(info.getPackageName2())) {
					return true;
				}
			}
		}
		return false;
	}

	/** Whether the package is one of the widget plugins (in the dynamic widget folder). */
	public boolean isDynamicApk(String packageName) {
		if (packageName == null) {
			return false;
		}
		return isLoaded(packageName) || new File(AppContextHolder.DYNAMIC_WIDGET_DIR + packageName + ".apk").exists();
	}

	/** Whether a downloaded plugin (by its download identification) is an installed widget plugin. */
	public static boolean isPluginEnabled(String identification) {
		return getInstance().isDynamicApk(identification);
	}
}
