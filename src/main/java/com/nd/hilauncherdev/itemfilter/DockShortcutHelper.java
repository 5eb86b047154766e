/*
 * Maps the dock's built-in shortcuts to ShortcutInfo objects and back, and supplies static
 * handlers for the actions those shortcuts trigger. Each built-in shortcut is one row of
 * dockItems, holding a title string id, a drawable id, an action string and an icon tag. Lookups
 * by title resolve each row's string id and compare the text, so they follow the current locale.
 * Lookups by action compare the raw action string. addShortcutToWorkspace builds an item through
 * createShortcutInfo, stores it through LauncherModel and places its view on the workspace, while
 * the static methods open activities or flip stored settings and refresh the views that read them.
 */
package com.nd.hilauncherdev.itemfilter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.app.LauncherActions;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.StatusBarUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherItemInfo;
import com.nd.hilauncherdev.launcher.LauncherModel;
import com.nd.hilauncherdev.launcher.ShortcutViewFactory;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.config.CellMetrics;
import com.nd.hilauncherdev.launcher.config.DeviceUtil;
import com.nd.hilauncherdev.app.ui.view.icon2.IconLoader;
import com.nd.hilauncherdev.settings.SettingsStore;
import com.nd.hilauncherdev.theme.manager.ThemeManager2;

/**
 * Dock预置快捷方式工具类
 */
public final class DockShortcutHelper {

	/**
	 * Shared instance, created by the first getInstance call and kept for the life of the class.
	 */
	private static DockShortcutHelper instance;

	private DockShortcutHelper() {
	}

	public static DockShortcutHelper getInstance() {
		if (instance == null) {
			instance = new DockShortcutHelper();
		}
		return instance;
	}

	/**
	 * Each of these four constants wraps one LauncherActions action in the
	 * "#Intent;action=...;end" URI form, with no component or extras.
	 */
	public static final String allAppsIntentUri = String
			.format("#Intent;action=%s;end", LauncherActions.oneKeyPhoneNeed);

	public static final String notificationIntentUri = String.format(
			"#Intent;action=%s;end", LauncherActions.oneKeyPhonePlay);

	public static final String transitionIntentUri = String.format(
			"#Intent;action=%s;end", LauncherActions.dailyFreshNews);
	public static final String screenPreviewIntentUri = String.format(
			"#Intent;action=%s;end", LauncherActions.moveDeskItem);

	/**
	 * Instance field, so every row lookup needs the object from getInstance. Each lookup scans the
	 * rows in order and stops at the first match, so if two rows share a title or action the
	 * earlier one wins. The scene_exit row reuses the drawable and tag of the two-dimension-code
	 * row.
	 */
	Object[][] dockItems = {
			// 0标题ID, 1图标ID, 2intent, 3图标tag
			{R.string.main_dock_allapps, R.drawable.main_dock_allapps,
		LauncherActions.openDrawer, "main_dock_allapps" },
			{ R.string.main_dock_notification, R.drawable.main_dock_notification,
			LauncherActions.notificationSwitch, "main_dock_notification" },
			{ R.string.main_dock_transition_effect, R.drawable.main_dock_transition_effect,
			LauncherActions.transitionEffect, "main_dock_transition_effect" },
			{ R.string.main_dock_icon_mask, R.drawable.main_dock_icon_mask,
			LauncherActions.iconMaskSwitch, "main_dock_icon_mask" },
			{ R.string.main_dock_home_settings, R.drawable.main_dock_home_settings,
			LauncherActions.homeSettings, "main_dock_home_settings" },
			{ R.string.main_dock_screen_preview, R.drawable.main_dock_screen_preview,
			LauncherActions.screenPreview, "main_dock_screen_preview" },
			{ R.string.main_dock_notification_bar, R.drawable.main_dock_notification_bar,
			LauncherActions.notificationBar, "main_dock_notification_bar" },
			{ R.string.main_dock_drawer_myphone, R.drawable.main_dock_drawer_myphone,
			LauncherActions.drawerMyphone, "main_dock_drawer_myphone" },
			{ R.string.main_dock_offscreen, R.drawable.main_dock_offscreen,
			LauncherActions.settingWidgetOffscreen, "main_dock_offscreen" },
			{ R.string.main_dock_flashlight, R.drawable.main_dock_flashlight,
			LauncherActions.settingWidgetFlashlight, "main_dock_flashlight" },
			{ R.string.app_market_install_one, R.drawable.app_market_install_one,
			LauncherActions.oneKeyPhoneNeed, "app_market_app_icon" },
			{ R.string.app_market_play_one, R.drawable.app_market_play_one,
			LauncherActions.oneKeyPhonePlay, "app_market_app_icon_play" },
			{ R.string.app_market_choose, R.drawable.dockbar_wifi_choose,
			LauncherActions.settingWifiOnekey, "dockbar_wifi_choose" },
			{ R.string.app_market_one_key_clean, R.drawable.dockbar_onekey_clean,
			LauncherActions.settingOnekeyClean, "dockbar_onekey_clean" },
			{ R.string.app_market_manage_mobile, R.drawable.dockbar_gprs_on,
			LauncherActions.settingConnData, "dockbar_gprs_on" },
			{ R.string.app_market_ring_mode, R.drawable.dockbar_ring_mode,
			LauncherActions.settingRingModeTri, "dockbar_ring_mode" },
			{ R.string.personal_compaign, R.drawable.pidentity_compaign, LauncherActions.dailyFreshNews,
			"personal_compaign" },
			{ R.string.myphone_app_store, R.drawable.myphone_app_store,
			LauncherActions.appStore, "myphone_app_store" },
			{ R.string.main_dock_desktop_menu, R.drawable.main_dock_desktop_menu,
			LauncherActions.openDesktopMenu, "main_dock_desktop_menu" },
			{ R.string.main_dock_twodimensioncode_scan,
			R.drawable.main_dock_twodimensioncode_scan,
			LauncherActions.twoDimensionCodeScan, "main_dock_twodimensioncode_scan" },
			{ R.string.scene_exit,
			R.drawable.main_dock_twodimensioncode_scan,
			LauncherActions.sceneExitScene, "main_dock_twodimensioncode_scan" },
			{ R.string.move_desk_item, R.drawable.move_desk_item_icon, LauncherActions.moveDeskItem,
			"move_desk_item_icon" },
			{ R.string.one_key_shutdown, R.drawable.one_key_shutdown_icon,
			LauncherActions.oneKeyShutdown, "one_key_shutdown_icon" },
			{ R.string.one_key_reboot, R.drawable.one_key_reboot_icon, LauncherActions.oneKeyReboot,
			"one_key_reboot_icon" },
			{ R.string.one_key_screencapture, R.drawable.one_key_screencapture_icon,
			LauncherActions.oneKeyScreencapture, "one_key_screencapture_icon" },
			{ R.string.name_taobao, R.drawable.drawer_custom_itaobao, LauncherActions.aiTaobao,
			"drawer_custom_itaobao" },
			{ R.string.baiduyixia , R.drawable.desktop_baiduyixia, LauncherActions.baiduyixia, "desktop_baiduyixia"}
	};

	/**
	 * Broadcasts a custom install action carrying the name and the intent to launch. The icon is
	 * always main_dock_shortcut_default, whatever shortcut is passed.
	 */
	public static void sendInstallShortcut(Context context, Intent shortcutIntent,
			String shortcutName) {
		Intent intent = new Intent("com.nd.pandahome.install_shortcut");
		Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource
				.fromContext(context, R.drawable.main_dock_shortcut_default);
		intent.putExtra("duplicate", false); // 不允许重复创建
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		context.sendBroadcast(intent);
	}

	/**
	 * 添加快捷方式到桌面
	 * 
	 * @return 添加后的快捷信息对象
	 */
	public final ShortcutInfo addShortcutToWorkspace(Launcher launcher,
													 int xPosition, int yPosition, String shortcutName, int screenIndex) {
		Workspace workspace2 = launcher.getWorkspace2();;
		// The item's icon, intent and title all come from the dockItems row whose resolved title
		// equals shortcutName.
		ShortcutInfo shortcutInfo = createShortcutInfo(launcher, shortcutName);
		// 桌面容器
		shortcutInfo.container = -100L;
		shortcutInfo.cellX = xPosition;
		shortcutInfo.cellY = yPosition;
		// Only a 1x1 size is requested; whatever spans CellMetrics returns are stored, so the item
		// may take more cells than that.
		int[] spans = CellMetrics.getSpans(
				1, 1, shortcutInfo);
		shortcutInfo.spanX = spans[0];
		shortcutInfo.spanY = spans[1];
		shortcutInfo.screen = screenIndex;
		// The database row and the on-screen view are given the same screen, cell and span values,
		// so what is stored matches what is shown.
		LauncherModel.addItemToDatabase(launcher, shortcutInfo);
		View view = ShortcutViewFactory.createView(launcher,
				shortcutInfo);
		workspace2
				.addInScreen(view, screenIndex, shortcutInfo.cellX, shortcutInfo.cellY,
						shortcutInfo.spanX, shortcutInfo.spanY);
		return shortcutInfo;

	}

	/**
	 * 通过资源ID名获取快捷方式信息
	 */
	public final ShortcutInfo createShortcutInfo(Context context,
												 String resourceName) {
		Resources res = context.getResources();
		ShortcutInfo shortcutInfo = new ShortcutInfo();
		shortcutInfo.customIcon = false;
		// 快捷方式名称
		shortcutInfo.title = resourceName;
		// 图标
		shortcutInfo.iconResource = Intent.ShortcutIconResource
				.fromContext(context, getIconResId(context, resourceName));
		// The same itemType value that createIntentShortcut sets, so both kinds of item are typed
		// alike.
		shortcutInfo.itemType = 2015;

		// getIntentUri returns the bare action string, or "" when no row's title matches, so the
		// intent built below then has an empty action.
		String intentUrl = String.valueOf(getIntentUri(context,
				resourceName));
		// 按标题查找图标tag
		Resources titleRes = context.getResources();
		// The tag stays "" when no row matches. For example, a resourceName equal to the resolved
		// main_dock_flashlight title gives the tag "main_dock_flashlight".
		String tag = "";
		for (Object[] dockItem : dockItems) {
			if (titleRes.getString((Integer) dockItem[0]).equals(resourceName)) {
				tag = (String) dockItem[3];
				break;
			}
		}
		// With no tag, the row's drawable is decoded directly. With a tag, IconLoader picks the
		// icon, so theme or icon-style handling can apply.
		if (StringUtils.isEmpty((CharSequence) tag)) {
			shortcutInfo.icon = BitmapUtils.drawableToBitmap(res
					.getDrawable(getIconResId(context, resourceName)));
		} else {
			shortcutInfo.icon = IconLoader.loadIcon(shortcutInfo, tag);
		}
		// The single-string Intent constructor takes this string as the action, not as a URI to
		// parse.
		shortcutInfo.intent = new Intent(intentUrl);

		return shortcutInfo;
	}

	/** Whether one of the dock's own shortcuts has this title. */
	public final boolean hasTitle(Context context, String title) {
		// Relies on getIconResId returning -1 when no row's title matches.
		return getIconResId(context, title) != -1;
	}

	/**
	 * 通过Name获取资源IconId
	 */
	private int getIconResId(Context context, String resourceName) {
		// Returns the first matching row's drawable id, or -1 when the title matches no row.
		Resources res = context.getResources();
		for (Object[] dockItem : dockItems) {
			if (res.getString((Integer) dockItem[0]).equals(resourceName)) {
				// 资源图标
				return (Integer) dockItem[1];
			}
		}
		return -1;
	}

	/**
	 * Matches on the action column, not the title, despite the parameter name. For example,
	 * LauncherActions.settingWidgetFlashlight gives "main_dock_flashlight". Returns "" when no row
	 * matches.
	 */
	public final String getDockTag(String resourceName) {
		for (Object[] dockItem : dockItems) {
			if (dockItem[2].equals(resourceName)) {
				return (String) dockItem[3];
			}
		}
		return "";
	}

	/**
	 * 通过Name获取Intent字符串
	 */
	private String getIntentUri(Context context, String resourceName) {
		// Returns the raw action string from the row, not the "#Intent;...;end" form held by the
		// URI constants.
		Resources res = context.getResources();
		for (Object[] dockItem : dockItems) {
			if (res.getString((Integer) dockItem[0]).equals(resourceName)) {
				// 资源intent
				return (String) dockItem[2];
			}
		}
		return "";
	}

	/**
	 * 通过Intent创建快捷方式信息
	 */
	public final ShortcutInfo createIntentShortcut(Context context,
			String intentUri) {
		// Unlike createShortcutInfo, no icon or icon resource is set here. The title is "" when
		// the action matches no row.
		ShortcutInfo shortcutInfo = new ShortcutInfo();
		shortcutInfo.customIcon = false;
		// 快捷方式名称
		shortcutInfo.title = getTitleByIntent(context, intentUri);
		shortcutInfo.itemType = 2015;
		shortcutInfo.intent = new Intent(intentUri);
		return shortcutInfo;
	}

	/**
	 * Public entry for the action-to-title lookup.
	 */
	public final String getTitle(Context context, String intentUri) {
		return getTitleByIntent(context, intentUri);
	}

	private String getTitleByIntent(Context context, String intentUri) {
		Resources res = context.getResources();
		// Reverse of getIntentUri: matches the action column and returns the localized title of
		// the first matching row.
		for (Object[] dockItem : dockItems) {
			if (dockItem[2].equals(intentUri)) {
				return res.getString((Integer) dockItem[0]);
			}
		}
		return "";
	}


	/**
	 * 切换抽屉中通知栏的显示
	 */
	// What the dock's own shortcuts open (ShortcutActionHandler, LauncherActions.ACTION_*).

	public static void openSearch(Launcher launcher) {
		launcher.onSearchRequested();
	}

	public static void openDesktopSettings(Launcher launcher) {
		launcher.startActivity(new Intent(launcher, com.nd.hilauncherdev.settings.HomeSettingsActivity.class));
	}

	public static void expandNotifications(Launcher launcher) {
		StatusBarUtil.expand(launcher);
	}

	public static void openSceneMode(Launcher launcher) {
		launcher.startActivity(new Intent(launcher, com.nd.hilauncherdev.scene.shop.SceneShopMainActivity.class));
	}

	public static void openThemeSettings(Launcher launcher) {
		launcher.startActivity(new Intent(launcher, com.nd.hilauncherdev.theme.localtheme.ThemeSettingsActivity.class));
	}

	/**
	 * In the pro version this only shows a Toast and changes nothing. Otherwise it flips the
	 * stored status-bar flag, applies the new state to the status bar, and sets the drawer's top
	 * padding: the sliding bar height when the bar is shown, 0 when hidden.
	 */
	public static void toggleDrawerMode(Launcher launcher) {
		if (AppContextHolder.isProVersion()) {
			Toast.makeText(launcher, R.string.pro_version, Toast.LENGTH_SHORT).show();
		} else {
			// The cast assumes getDrawerView returns a DrawerMainView.
			DrawerMainView drawerMainView = (DrawerMainView) launcher
					.getDrawerView();

			int paddingH = 0;
			if (SettingsStore.isStatusBarShown()) {
				SettingsStore.setStatusBarShown(false);
				StatusBarUtil.setStatusBarVisible(launcher, false);
			} else {
				SettingsStore.setStatusBarShown(true);
				StatusBarUtil.setStatusBarVisible(launcher, true);
				paddingH = launcher.getResources().getDimensionPixelSize(
						R.dimen.sliding_bar_background_height);
			}
			drawerMainView.setPadding(drawerMainView.getPaddingLeft(), paddingH, drawerMainView.getPaddingRight(), drawerMainView.getPaddingBottom());
			// The sliding view is laid out again so its pages fit the new padding.
			drawerMainView.getSlidingView().relayout();
		}
	}
	
	/**
	 * Reapplies the stored status-bar flag without changing it, using the same padding rule as
	 * toggleDrawerMode. It does nothing until the drawer view and its sliding view exist, and it
	 * also asks the drag layer and workspace to lay out again.
	 */
	public static void refreshDrawerPadding(Launcher launcher) {
		if(launcher.getDrawerView() != null && ((DrawerMainView) launcher
		.getDrawerView()).getSlidingView() != null) {
			DrawerMainView drawerMainView = (DrawerMainView) launcher
					.getDrawerView();
			int paddingH = 0;
			if (SettingsStore.isStatusBarShown()) {
				StatusBarUtil.setStatusBarVisible(launcher, true);
				paddingH = launcher.getResources().getDimensionPixelSize(
						R.dimen.sliding_bar_background_height);
			} else {
				StatusBarUtil.setStatusBarVisible(launcher, false);
			}
			drawerMainView.setPadding(drawerMainView.getPaddingLeft(), paddingH, drawerMainView.getPaddingRight(), drawerMainView.getPaddingBottom());
			drawerMainView.getSlidingView().relayout();
			launcher.getDragLayer().requestLayout();
			launcher.workspace.requestLayout();
		}
	}

	/**
	 * 开启或关闭桌面锁定
	 */
	public static void toggleDesktopLock(Launcher launcher) {
		// The lock state is flipped first and then read back, so the scrolling and the Toast text
		// match the new state. Workspace scrolling is turned off while locked.
		DeviceUtil.setDesktopLocked(launcher, !DeviceUtil.isDesktopLocked(launcher));
		if (DeviceUtil.isDesktopLocked(launcher)) {
			launcher.getWorkspace2().setScrollEnabled(false, launcher.getWorkspace2().getCurrentScreen());
		} else {
			launcher.getWorkspace2().setScrollEnabled(true, launcher.getWorkspace2().getCurrentScreen());
		}
		Resources res = launcher.getResources();
		// The toast format string is filled with the localized word for locked or unlocked.
		String msg = res.getString(R.string.main_dock_lock_desktop_toast,
				res.getString(DeviceUtil.isDesktopLocked(launcher) ? R.string.main_dock_lock_desktop_locked
						: R.string.main_dock_lock_desktop_unlocked));
		Toast.makeText(launcher, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 切换转场特效
	 */
	public static void toggleTransitionEffect(Launcher launcher) {
		// The skia transition flag is flipped only when the loaded theme has no transition of its
		// own. The theme is loaded again before the message is chosen: a theme transition takes
		// priority, then the skia flag, then the default message.
		ThemeManager2.load(AppContextHolder.getContext());
		if (!ThemeManager2.hasThemeTransition()) {
			SettingsStore.setSkiaTransitionEnabled(launcher,
					!SettingsStore.isSkiaTransitionEnabled());
			AppContextHolder.getTransitionController().refresh();
		}

		Resources res = launcher.getResources();
		ThemeManager2.load(AppContextHolder.getContext());
		String msg;
		if (ThemeManager2.hasThemeTransition()) {
			msg = res.getString(R.string.main_dock_transition_theme_toast);
		} else if (SettingsStore.isSkiaTransitionEnabled()) {
			msg = res.getString(R.string.main_dock_transition_skia_toast);
		} else {
			msg = res.getString(R.string.main_dock_transition_default_toast);
		}
		Toast.makeText(launcher, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 循环更换桌面图标
	 */
	public static void cycleIconStyle(Launcher launcher) {
		// 预置图标风格
		String[] styles = launcher.getResources().getStringArray(R.array.home_default_icon_styles);
		// 循环更换
		int currentStyle = (SettingsStore
				.getIconStyle() + 1) % styles.length;
		// 使当前选择样式生效
		SettingsStore.setIconStyle(currentStyle);
		// 显示更换的图标样式
		Toast.makeText(launcher,
				launcher.getString(R.string.main_dock_icon_mask_toast, styles[currentStyle]),
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * 开启或关闭屏幕边缘Widget
	 */
	public static void toggleOffscreen(Launcher launcher) {
		// Flips the stored offscreen flag. Unlike the other toggles, no Toast is shown.
		boolean offscreenOn = SettingsStore.isOffscreenEnabled();
		SettingsStore.setOffscreenEnabled(!offscreenOn);
		// The dock is drawn again under the new setting.
		launcher.dockbar.refresh();
	}

	/**
	 * 是否是应用下载系列内置快捷方式
	 *
	 * @param intent 启动Intent
	 * @return true:内置快捷方式
	 */
	public final boolean isBuiltinShortcut(Context context, String intent) {
		// True when the given action string equals the action of the install-one, play-one,
		// app-store or campaign row, each found by its localized title. For example,
		// LauncherActions.appStore returns true through the myphone_app_store row.
		return (String.valueOf(getIntentUri(context,
				context.getString(R.string.app_market_install_one)))
				.equals(intent))
				|| (String.valueOf(getIntentUri(context,
						context.getString(R.string.app_market_play_one)))
						.equals(intent))
				|| (String.valueOf(getIntentUri(context,
						context.getString(R.string.myphone_app_store)))
						.equals(intent))
				|| (String.valueOf(getIntentUri(context,
						context.getString(R.string.personal_compaign)))
						.equals(intent));
	}

	public static boolean isShortcutTag(Object tag) {
		// True only for a LauncherItemInfo whose type is TYPE_SHORTCUT; any other tag class gives
		// false.
		return tag != null && tag instanceof LauncherItemInfo
				&& ((LauncherItemInfo) tag).type == LauncherItemInfo.TYPE_SHORTCUT;
	}

	/**
	 * 是否是快捷方式
	 */
	public static boolean isShortcutView(FolderInfo folder) {
		// Checks the tag on the folder's icon view, so a folder with no icon view yet counts as
		// not a shortcut.
		return folder != null
				&& folder.iconView != null
				&& DockShortcutHelper.isShortcutTag(folder.iconView.getTag());
	}

}
