/*
 * ThemeController implementation that turns a theme id into launcher state. applyThemeWithOptions
 * is the central path: it records the id in the theme managers and the database, reloads the theme
 * and updates settings. It then refreshes and clears the icon mask, frame and background caches,
 * broadcasts the change and can open the launcher. applyTheme and applyThemeQuick are shortcuts
 * into it with fixed flags, and theme lookups fall back to the default theme "0".
 */
package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.effect.finger.FingerEffectManager;
import com.nd.hilauncherdev.kitset.util.DownloadUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.view.icon.cache.IconCacheHelper;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconBitmapCache;
import com.nd.hilauncherdev.recommend.RecommendFolderManager;
import com.nd.hilauncherdev.settings.SettingsStore;
import com.nd.hilauncherdev.theme.dao.ThemeDbBase;
import com.nd.hilauncherdev.theme.dao.ThemeRecord;
import com.nd.hilauncherdev.theme.dao.ThemeUtils;
import com.nd.hilauncherdev.theme.db.ThemeDatabase;
import com.nd.hilauncherdev.theme.module.ThemeModuleManager;
import com.nd.hilauncherdev.theme.state.ThemeApplyRecord;
import com.nd.hilauncherdev.theme.manager.ThemeManager2;

import java.util.List;

public final class ThemeApplier extends ThemeController {

	@Override
	public final ThemeDbBase getCurrentTheme() {
		// Builds a new record for the current theme from the launcher's global context on every
		// call.
		return new ThemeRecord(LauncherConfig.getContext());
	}

	@Override
	public final ThemeDbBase getThemeById(final String themeId, final boolean orderByTime) {
		// A null id, or a record constructor that throws, both fall back to the default theme "0".
		if (themeId != null) {
			try {
				return new ThemeRecord(LauncherConfig.getContext(), themeId, orderByTime);
			} catch (Exception e) {}
		}
		return new ThemeRecord(LauncherConfig.getContext(), "0", orderByTime);
	}

	@Override
	public final void uninstallTheme(final Context context, final String themeId) {
		// The base class removes the theme first; the steps below clear any state that still
		// points at it.
		super.uninstallTheme(context, themeId);
		// If the removed theme owned the particle effect, the effect is switched off, its owner is
		// reset to "0", and a live FingerEffectManager is set to effect 0 as well.
		if (SettingsStore.getInstance().getParticleEffectThemeId().equals(themeId)) {
			SettingsStore.getInstance().setParticleEffect(0);
			SettingsStore.getInstance().setParticleEffectThemeId("0");
			final FingerEffectManager fingerEffectManager = FingerEffectManager.getInstance();
			if (fingerEffectManager != null) {
				fingerEffectManager.setEffectType(0);
			}
		}
		IconCacheHelper.removeThemeIcons(themeId);
		// Removes the stored trial price under the key "TrialPrice_" plus the id, for example
		// "TrialPrice_42"; commit writes it synchronously.
		context.getSharedPreferences("shopdataprefs", Context.MODE_MULTI_PROCESS).edit().remove("TrialPrice_" + themeId).commit();
	}

	@Override
	public final void handleIntent(final Intent intent) {
		SettingsStore.getInstance();
		// Adds the current font style path to the caller's intent as the extra "fontStylePath".
		intent.putExtra("fontStylePath", SettingsStore.getFontStyle());
	}

	@Override
	public final void applyTheme(final Context context, final String themeId, final boolean changeRolling, final boolean uninstallPrevious, final boolean showPreview, final boolean clearAllRolling, final boolean log) {
		// Passes upframe and saveGoal as false, so this path clears the stored apply time and the
		// applied flag.
		applyThemeWithOptions(context, themeId, changeRolling, uninstallPrevious, showPreview, clearAllRolling, log, false, false);
	}

	@Override
	public final void applyThemeWithOptions(final Context context, final String themeId, final boolean changeRolling, final boolean uninstallPrevious, final boolean showPreview, final boolean clearAllRolling, final boolean log, final boolean upframe, final boolean saveGoal) {
		// The id is set in ThemeManager2 and ThemeModuleManager and written to the database before
		// reloadTheme, so the reload and the later getAppliedTheme calls see the new theme.
		ThemeManager2.init(context);
		ThemeManager2.setThemeId(themeId);
		// Only the id "0" counts as the default theme.
		LauncherConfig.isDefaultTheme = "0".equals(themeId);
		ThemeModuleManager.getInstance();
		ThemeModuleManager.setCurrentThemeId(themeId);
		final ThemeDatabase themeDatabase = new ThemeDatabase(context);
		ThemeManager.getInstance();
		ThemeManager.writeCurrentTheme(themeDatabase, themeId);
		// The database is closed right after the write.
		themeDatabase.close();
		ThemeManager.getInstance().reloadTheme();
		context.sendBroadcast(new Intent("nd.pandahome.internal.theme.finger.effect.change"));
		RecommendFolderManager.getInstance().onThemeApplied(context, themeId, clearAllRolling);
		// The mask label uses the theme's Chinese name when the app context reports Chinese, and
		// its English name otherwise.
		if (AppContextHolder.isZh()) {
			SettingsStore.getInstance().setCurrentMask(themeId, ThemeManager.getInstance().getAppliedTheme().getName());
		} else {
			SettingsStore.getInstance().setCurrentMask(themeId, ThemeManager.getInstance().getAppliedTheme().getEnName());
		}
		// The filter effect is copied from the theme only when clearAllRolling is false.
		if (!clearAllRolling) {
			SettingsStore.getInstance().setFilterEffect(ThemeManager.getInstance().getFilterEffect());
		}
		if (changeRolling) {
			// With changeRolling set, the resource at the applied theme's resource path is
			// applied.
			DownloadUtil.applyResource(AppContextHolder.getContext(), ThemeManager.getInstance().getAppliedTheme().getResourceInfo().getPath());
		}
		AppContextHolder.getDataModel().refresh();
		// Mask, frame and background are each refreshed and then cleared, in that order, on the
		// IconBitmapCache singleton.
		IconBitmapCache iconCache = IconBitmapCache.getInstance();
		context.getResources();
		iconCache.refreshIconMask();
		iconCache = IconBitmapCache.getInstance();
		context.getResources();
		iconCache.clearIconMask();
		iconCache = IconBitmapCache.getInstance();
		context.getResources();
		iconCache.refreshIconFrame();
		iconCache = IconBitmapCache.getInstance();
		context.getResources();
		iconCache.clearIconFrame();
		iconCache = IconBitmapCache.getInstance();
		context.getResources();
		iconCache.refreshIconBackground();
		iconCache = IconBitmapCache.getInstance();
		context.getResources();
		iconCache.clearIconBackground();
		// Broadcasts go out in this order: theme refresh, apply with extras, an optional uninstall
		// of the previous theme, then theme-applied.
		context.sendBroadcast(new Intent(HiBroadcastReceiver.ACTION_THEME_REFRESH));
		final Intent applyIntent = new Intent(ThemeUtils.ACTION_APPLY_THEME);
		applyIntent.putExtra("applyScene", clearAllRolling);
		// This extra is true only when both changeRolling and log are true. For example,
		// applyTheme called with log false sends false.
		applyIntent.putExtra("changeRolling", changeRolling && log);
		context.sendBroadcast(applyIntent);
		if (uninstallPrevious) {
			// A null id is passed here, so ThemeManager decides which theme is removed.
			ThemeManager.getInstance().uninstallTheme(context, (String) null);
		}
		context.sendBroadcast(new Intent(ThemeUtils.ACTION_THEME_APPLIED));
		// With upframe true, the current time and the applied flag are stored, and saveGoal also
		// sends the theme-series broadcast. With upframe false, both records are erased.
		if (upframe) {
			ThemeApplyRecord.saveApplyTime(context, System.currentTimeMillis());
			ThemeApplyRecord.setApplied(context, true);
			if (upframe && saveGoal) {
				context.sendBroadcast(new Intent("com.nd.android.internal.apply.themeseries"));
			}
		} else {
			ThemeApplyRecord.clearApplyTime(context);
			ThemeApplyRecord.clearApplied(context);
		}
		// showPreview brings the Launcher activity to the front after all the broadcasts have been
		// sent.
		if (showPreview) {
			final Intent intent = new Intent();
			intent.setClass(context, Launcher.class);
			// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity
			// context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	@Override
	public final void applyThemeQuick(final Context context, final String themeId, final boolean showPreview, final boolean log) {
		// The flags set changeRolling, uninstallPrevious, log and upframe to true and
		// clearAllRolling to false, and the caller's log becomes saveGoal.
		applyThemeWithOptions(context, themeId, true, true, showPreview, false, true, true, log);
	}

	@Override
	public final void applyThemeItems(final Context context, final List list, final String fontName, final boolean buy) {
		// A null list does nothing. With buy set, the launcher is also opened after the items are
		// applied.
		if (list != null) {
			super.applyThemeItems(context, list, fontName, buy);
			if (buy) {
				final Intent intent = new Intent();
				intent.setClass(context, Launcher.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * Applies a theme that was chosen while the launcher was not running; null when none is
	 * waiting.
	 */
	public static void applyPending(final Context context, final String themeId) {
		// A null handler is passed, so a blocked theme is skipped silently with no toast or
		// dialog.
		if (themeId != null && ThemeHelper.canApplyLocalTheme(context, null, themeId)) {
			ThemeHelper.applyThemeSimple(context, themeId, true, false);
		}
	}
}
