package com.nd.hilauncherdev.launcher;

import android.app.Application;
import android.content.Context;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.crash.CrashHandler;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.model.host.LauncherHost;
import com.nd.hilauncherdev.launcher.support.IconCache;
import com.nd.hilauncherdev.theme.ThemeApplier;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.dao.IconResourceConfig;

public class LauncherApplication extends BaseLauncherApplication {
	/** The Application objects of the loaded plugins, by plugin file. */
	private final java.util.HashMap<String, Application> pluginApplications = new java.util.HashMap<String, Application>();

	public Application getPluginApplication(String dexPath) {
		return pluginApplications.get(dexPath);
	}

	public void setPluginApplication(String dexPath, Application application) {
		pluginApplications.put(dexPath, application);
	}

	/** A listener that is handed every package broadcast (VarietyWidgetReceiver forwards them); none until set. */
	private android.content.BroadcastReceiver packageReceiver;

	public final android.content.BroadcastReceiver getPackageReceiver() {
		return packageReceiver;
	}

	/** A file the launcher stored was deleted (a scene apk): the media store forgets it. */
	public void onFileDeleted(String path, String mimeType) {
		android.media.MediaScannerConnection.scanFile(this, new String[] { path }, mimeType == null ? null : new String[] { mimeType }, null);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public final void initLauncher() {
		// LauncherConfig and LauncherConfig2 are set up by BaseLauncherApplication.initProcess.
	}

	@Override
	public final LauncherHost getLauncherHost() {
		return LauncherHostHolder.getInstance();
	}

	@Override
	public final BaseLauncherModel createLauncherModel(IconCache iconCache) {
		return new LauncherModel(this, iconCache);
	}

	@Override
	public final IconCache createIconCache(Context context) {
		return new com.nd.hilauncherdev.launcher.IconCache(context);
	}

	@Override
	public final void initCrashHandler() {
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(this);
	}

	@Override
	public final void initAppContext() {
		// The process's context is this application, even where the holder kept an earlier one.
		AppContextHolder.setAppContext(this);
		AppContextHolder.initialize();
	}

	@Override
	public final void initProcess() {
		// 判断是在哪个进程下启动
		String processName = ActivityLauncher.getProcessName(this);
		// An empty process name, the main package process or a start process gets full
		// initialization. The shop process loads only icon config and the theme applier. Any other
		// process skips all of this.
		if (StringUtils.isEmpty((CharSequence) processName) || getPackageName().equals(processName) || processName.contains("hilauncherex_start")) {
			super.initProcess();
			// Icon config is loaded before the theme applier registers, in both branches.
			new IconResourceConfig().load();
			ThemeManager.getInstance().register(new ThemeApplier());
		} else if (processName.contains("hilauncherex_shopv2_process")) {
			new IconResourceConfig().load();
			ThemeManager.getInstance().register(new ThemeApplier());
		}
	}
	
}
