/*
 * Maps the launcher's built-in actions to their labels, icons and theme keys through one table,
 * and holds the static toggles that dock entries run. Lookups scan the table rows in order. Some
 * lookups key on the resolved label text and others on the action string, so callers must pass the
 * kind of value each one expects. The shortcut builders combine these lookups into a ShortcutInfo
 * whose intent carries the action. Each toggle flips a stored setting, applies it to the live
 * launcher views and shows a short toast.
 */
package com.nd.hilauncherdev.dock;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.Toast;

import com.nd.hilauncherdev.app.LauncherActions;
import com.nd.hilauncherdev.app.ui.view.iconhelper.FolderItemChecker;
import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.HiddenIconTag;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.config.LauncherChecks;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.settings.SettingsManager;
import com.nd.hilauncherdev.theme.ThemeManager;

public final class DockHelper {

	private static DockHelper instance;

	/**
	 * Each row is name resource, icon resource, action, theme key. Column 0 is cast to Integer and
	 * columns 2 and 3 to String, so new rows must keep those types.
	 */
	Object[][] dockItems;

	/**
	 * These are Intent URI strings in the #Intent;action=...;end form that Intent.parseUri reads,
	 * and each carries only an action from the table.
	 */
	public static final String firstIntentUri = String.format("#Intent;action=%s;end", LauncherActions.APP_MARKET);
	public static final String secondIntentUri = String.format("#Intent;action=%s;end", LauncherActions.APP_MARKET_PLAY);
	public static final String thirdIntentUri = String.format("#Intent;action=%s;end", LauncherActions.PERSONAL_CAMPAIGN);
	public static final String fourthIntentUri = String.format("#Intent;action=%s;end", LauncherActions.MOVE_DESK_ITEM);
	
	private DockHelper() {
		// 每项依次为：名称资源、图标资源、Intent动作、主题图标识别键
		this.dockItems = new Object[][] {
				{ 2131428504,
						2130838268, LauncherActions.ALL_APPS, "main_dock_allapps" },
				{ 2131428631,
						2130838274, LauncherActions.NOTIFICATION, "main_dock_notification" },
				{ 2131428633,
						2130838278, LauncherActions.TRANSITION_EFFECT, "main_dock_transition_effect" },

				{ 2131428635,
						2130838273, LauncherActions.ICON_MASK, "main_dock_icon_mask" },

				{ 2131428636,
						2130838272, LauncherActions.HOME_SETTINGS, "main_dock_home_settings" },

				{ 2131428637,
						2130838277, LauncherActions.SCREEN_PREVIEW, "main_dock_screen_preview" },

				{ 2131428639,
						2130838275, LauncherActions.NOTIFICATION_BAR, "main_dock_notification_bar" },

				{ 2131427508,
						2130838270, LauncherActions.DRAWER_MYPHONE, "main_dock_drawer_myphone" },

				{ 2131427645,
						2130838276, LauncherActions.OFFSCREEN, "main_dock_offscreen" },
				{ 2131427646,
						2130838271, LauncherActions.FLASHLIGHT, "main_dock_flashlight" },
						
				{ 2131428738, 2130837546, LauncherActions.APP_MARKET,
						"app_market_app_icon" },
				{ 2131428745,
						2130837547, LauncherActions.APP_MARKET_PLAY, "app_market_app_icon_play" },
				{ 2131427609, 2130837789, LauncherActions.WIFI_CHOOSE,
						"dockbar_wifi_choose" },
				{ 2131429312,
						2130837784, LauncherActions.ONEKEY_CLEAN, "dockbar_onekey_clean" },
				{ 2131429332, 2130837783, LauncherActions.GPRS, "dockbar_gprs_on" },

				{ 2131429337, 2130837786, LauncherActions.RING_MODE,
						"dockbar_ring_mode" },
				{ 2131428917,
						2130838521, LauncherActions.PERSONAL_CAMPAIGN, 
						"personal_compaign"},
				{ 2131427598, 2130838366,
						LauncherActions.MYPHONE_APP_STORE, "myphone_app_store" },
				{ 2131427575, 2130838269,
						LauncherActions.DESKTOP_MENU, "main_dock_desktop_menu" },
				{ 2131429531,
						2130838279, LauncherActions.TWO_DIMENSION_CODE_SCAN,
						"main_dock_twodimensioncode_scan" },
						
				{ 2131429779,
						2130838279, LauncherActions.TWO_DIMENSION_CODE_SCAN_ALT,
						"main_dock_twodimensioncode_scan" },
						
				{ 2131428250, 2130838315, LauncherActions.MOVE_DESK_ITEM,
						"move_desk_item_icon" },
						
				{2131428547, 2130838486, LauncherActions.ONE_KEY_SHUTDOWN,
						"one_key_shutdown_icon" },
						
				{2131428549, 2130838484, LauncherActions.ONE_KEY_REBOOT,
						"one_key_reboot_icon" },
						
				{2131428551, 2130838485, LauncherActions.ONE_KEY_SCREEN_CAPTURE,
						"one_key_screencapture_icon" }
		};
	}

	/**
	 * Created on the first call and reused afterwards, so the table is built only once.
	 */
	public static DockHelper getInstance() {
		if (null == instance) {
			instance = new DockHelper();
		}
		return instance;
	}

	public final String getLabel(Context context, String intentUri) {
		return getLabelByIntentUri(context, intentUri);
	}

	/**
	 * Although the parameter is named intentUri, it is matched against each row's resolved label
	 * text, not its action. Returns the icon id of the first matching row, or -1 when no row
	 * matches.
	 */
	private int getIconResource(Context context, String intentUri) {

		int reInt = -1;
		Resources resources = context.getResources();
		for (int i = 0; i < dockItems.length; i++) {
			if (resources.getString((Integer) dockItems[i][0]).equals(intentUri)) {
				reInt = Integer.parseInt(String.valueOf(dockItems[i][1]));
				break;
			}
		}
		return reInt;
	}

	/**
	 * Matches the action column and returns the label text of the first matching row, or an empty
	 * string when no row has that action.
	 */
	private String getLabelByIntentUri(Context context, String intentUri) {

		String reString = "";
		Resources resources = context.getResources();
		for (int i = 0; i < dockItems.length; i++) {
			if (dockItems[i][2].equals(intentUri)) {
				reString = resources.getString((Integer) dockItems[i][0]);
				break;
			}
		}

		return reString;
	}

	/**
	 * Works in the reverse direction: resolves each row's label until one equals intentName, then
	 * returns that row's action, or an empty string. If two rows shared the same label text, the
	 * earlier row would win.
	 */
	private String getIntentUri(Context context, String intentName) {

		String reString = "";
		Resources resources = context.getResources();
		for (int i = 0; i < dockItems.length; i++) {
			String strTmp = resources.getString((Integer) dockItems[i][0]);
			if (strTmp.equals(intentName)) {
				reString = (String) dockItems[i][2];
				break;
			}
		}

		return reString;
	}

	/**
	 * 根据桌面Url或者FunctionId获取名称
	 */
	public final String getNameByIntentUri(String pFunctionUrl) {
		// Returns the theme key of the first row whose action equals the argument, or an empty
		// string. No resources are read here.
		String strName = "";
		for (Object[] classarr : dockItems) {
			if (classarr[2].equals(pFunctionUrl)) {
				strName = (String) classarr[3];
				break;
			}
		}
		return strName;
	}

	/**
	 * Builds a shortcut directly from an action. The title comes from the action-to-label lookup
	 * and is empty when the action is unknown, and the intent carries the action itself.
	 */
	public final ShortcutInfo createIntentShortcut(Context context,
			String intentUri) {
		ShortcutInfo reShortcutInfo = new ShortcutInfo();
		reShortcutInfo.customIcon = false;
		reShortcutInfo.title = getLabelByIntentUri(context, intentUri);
		reShortcutInfo.itemType = 2015;
		reShortcutInfo.intent = new Intent(intentUri);
		return reShortcutInfo;
	}

	/**
	 * Takes label text, not an action. The title is that text, and the icon id, action and theme
	 * key all come from the first row whose label equals it. For example, the ALL_APPS row's label
	 * yields an intent with LauncherActions.ALL_APPS and an icon from FolderItemChecker under the
	 * key main_dock_allapps.
	 */
	public final ShortcutInfo createShortcutInfo(Context context,
			String intentUri) {
		final Resources res = context.getResources();
		ShortcutInfo reShortcutInfo = new ShortcutInfo();
		reShortcutInfo.customIcon = false;
		reShortcutInfo.title = intentUri;
		int iconRes = getIconResource(context, intentUri);
		if (iconRes != -1) {
			reShortcutInfo.iconResource = Intent.ShortcutIconResource.fromContext(context,
					iconRes);
		}
		reShortcutInfo.itemType = 2015;

		// getIntentUri returns an empty string rather than null when nothing matches, so the
		// intent built below then has an empty action.
		String inteUri = String.valueOf(getIntentUri(context, intentUri));
		String typeTemp = "";
		for (Object[] classarr : dockItems) {
			String txtKey = res.getString((Integer) classarr[0]);
			if (txtKey.equals(intentUri)) {
				typeTemp = (String) classarr[3];
				break;
			}
		}

		// 有主题识别键时按键取图标，否则直接使用内置图标
		if (!StringUtils.isEmpty(typeTemp)) {
			reShortcutInfo.icon = FolderItemChecker.getIcon(reShortcutInfo, typeTemp);
		} else if (iconRes != -1) {
			// With no matching row there is no icon resource, so the icon is left unset.
			reShortcutInfo.icon = DrawableUtils.drawableToBitmap((res
					.getDrawable(getIconResource(context, intentUri))));
		}
		reShortcutInfo.intent = new Intent(inteUri);
		return reShortcutInfo;
	}

	public static void toggleWorkspaceScroll(Launcher launcher) {
		// The flag is written before it is read back, so the checks that follow and the toast all
		// see the new state.
		LauncherChecks.setWorkspaceScrollOn(launcher, !LauncherChecks.isWorkspaceScrollOn(launcher));
		if (LauncherChecks.isWorkspaceScrollOn(launcher)) {
			((Workspace) launcher.workspace).enableScroll();
		} else {
			((Workspace) launcher.workspace).disableScroll();
		}
		final Resources resources = launcher.getResources();
		Toast.makeText(launcher,
				resources.getString(2131428638,
						resources.getString(LauncherChecks.isWorkspaceScrollOn(launcher) ? 2131427402
								: 2131427403)), Toast.LENGTH_SHORT).show();
	}

	public static void cycleNextOption(Launcher launcher) {
		final Resources resources = launcher.getResources();
		final String[] options = resources
				.getStringArray(2131361807);

		// Advances the stored launch option and wraps it with modulo: with three options, a stored
		// 2 becomes 3 and then 0. An empty options array would make the modulo throw
		// ArithmeticException.
		int idx = SettingsManager.getLaunchOption();
		idx++;
		idx %= options.length;
		SettingsManager.setLaunchOption(idx);

		Toast.makeText(launcher,
				launcher.getString(2131428616,
						options[idx]), Toast.LENGTH_SHORT).show();
	}

	public static void toggleVibrateMode(Launcher launcher) {
		// When the theme fixes vibration, the setting is left alone and the toast says so.
		// Otherwise the flag flips and the feedback controller reloads so the new value takes
		// effect.
		if (!ThemeManager.getInstance(LauncherHelper.getContext())
				.isVibrateFixed()) {
			SettingsManager.setVibrateOn(launcher, !SettingsManager.isVibrateOn());
			LauncherHelper.getFeedbackController()
					.reload();
		}

		final Resources resources = launcher.getResources();
		Toast.makeText(
				launcher,
				ThemeManager.getInstance(LauncherHelper.getContext())
						.isVibrateFixed() ? resources
						.getString(2131428642)
						: (SettingsManager.isVibrateOn() ? resources
								.getString(2131428640) : resources
								.getString(2131428641)),
				Toast.LENGTH_SHORT).show();
	}

	public static void toggleLauncherFeature(Launcher launcher) {
		// The old value is kept so the branch below acts on it: a feature that was enabled gets
		// disabled, and the other way round.
		boolean value = SettingsManager.isDockbarFeatureEnabled();
		SettingsManager.setDockbarFeatureEnabled(!value);
		if (value) {
			launcher.dockbar.disableFeature();
		} else {
			launcher.dockbar.enableFeature();
		}
	}

	/**
	 * 安装快捷方式
	 */
	public static void installShortcut(Context context, Intent localFileIntent,
			String appName) {
		// Broadcasts an install request carrying a fixed icon resource, the given name and the
		// target intent, with duplicate sent as false.
		Intent intent = new Intent("com.nd.pandahome.install_shortcut");
		Intent.ShortcutIconResource localShortcutIconResource = Intent.ShortcutIconResource
				.fromContext(context, 2130839099);
		intent.putExtra("duplicate", false);
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName);
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				localShortcutIconResource);
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, localFileIntent);
		context.sendBroadcast(intent);
	}

	/**
	 * 检查是否是市场类入口
	 */
	public final boolean isMarketEntry(Context context, String shortkey) {
		// Each branch resolves one row's label back to its action, so the key is compared with the
		// actions of the app market, market play, app store and personal campaign rows, in that
		// order. Any match gives true.
		boolean isMarketEntry = false;
		String marketIntentUri = getIntentUri(context,
				context.getString(2131428738));
		if (String.valueOf(marketIntentUri).equals(shortkey)) {
			isMarketEntry = true;
		} else if (String.valueOf(
				getIntentUri(context,
						context.getString(2131428745)))
				.equals(shortkey)) {
			isMarketEntry = true;
		} else if (String.valueOf(
				getIntentUri(context,
						context.getString(2131427598)))
				.equals(shortkey)) {
			isMarketEntry = true;
		}else if(String.valueOf(
				getIntentUri(context,
						context.getString(2131428917)))
				.equals(shortkey)){
			isMarketEntry = true;
		}

		return isMarketEntry;
	}

	public static boolean isDefaultShortcut(Object tag) {
		// instanceof already fails for null. Only a HiddenIconTag of TYPE_DEFAULT counts.
		if (tag == null || !(tag instanceof HiddenIconTag)) {
			return false;
		}
		HiddenIconTag hiddenIconTag = (HiddenIconTag) tag;
		return hiddenIconTag.type == HiddenIconTag.TYPE_DEFAULT;
	}

	/**
	 * 切换手机的状态显示
	 */
	public static void toggleStatusBarPadding(Launcher launcher) {
		int launcherpadding = 0;
		// While the status bar is locked, nothing changes and only a toast is shown.
		if (LauncherHelper.isStatusBarLocked()) {
			Toast.makeText(launcher, 2131427577,
					Toast.LENGTH_SHORT).show();
		} else {
			DrawerMainView drawerView = (DrawerMainView) launcher.drawerView;
			// Flips the stored setting and shows or hides the status bar to match. The drawer's
			// top padding becomes a dimension resource when the bar is shown, or 0 when hidden,
			// and the other three sides are kept.
			if (!SettingsManager.isStatusBarShown()) {
				SettingsManager.setStatusBarShown(true);
				ActivityLauncher.showStatusBar(launcher, true);
				launcherpadding = launcher.getResources().getDimensionPixelSize(
						2131296423);
			} else {
				SettingsManager.setStatusBarShown(false);
				ActivityLauncher.showStatusBar(launcher, false);
				launcherpadding = 0;
			}

			drawerView.setPadding(drawerView.getPaddingLeft(),
					launcherpadding, drawerView.getPaddingRight(),
					drawerView.getPaddingBottom());
			drawerView.getSlidingView().refreshLayout();
		}
	}

	/**
	 * Applies the stored status-bar setting without changing it, using the same padding rule as
	 * the toggle, and also requests layout of the drag layer and workspace. Does nothing until the
	 * drawer and its sliding view exist.
	 */
	public static void refreshDrawerPadding(Launcher launcher) {
		int launcherpadding = 0;
		if (launcher.drawerView != null
				&& ((DrawerMainView) launcher.drawerView).getSlidingView() != null) {
			DrawerMainView drawerView = (DrawerMainView) launcher.drawerView;
			if (SettingsManager.isStatusBarShown()) {
				ActivityLauncher.showStatusBar(launcher, true);
				launcherpadding = launcher.getResources().getDimensionPixelSize(
						2131296423);
			} else {
				ActivityLauncher.showStatusBar(launcher, false);
				launcherpadding = 0;
			}

			drawerView.setPadding(drawerView.getPaddingLeft(),
					launcherpadding, drawerView.getPaddingRight(),
					drawerView.getPaddingBottom());
			drawerView.getSlidingView().refreshLayout();
			launcher.dragLayer.requestLayout();
			launcher.workspace.requestLayout();
		}
	}
}
