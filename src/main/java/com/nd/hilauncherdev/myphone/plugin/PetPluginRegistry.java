package com.nd.hilauncherdev.myphone.plugin;

import android.content.Context;

import com.nd.hilauncherdev.launcher.support.ScheduledTask;
import com.nd.hilauncherdev.myphone.distribute.DistributeInfo;
import com.nd.hilauncherdev.myphone.distribute.DistributeUpdater;

/** The plugins of the distribution server as PluginInfo; the daily check is DistributeUpdater's. */
public final class PetPluginRegistry implements ScheduledTask {

	private static final PetPluginRegistry instance = new PetPluginRegistry();

	private PetPluginRegistry() {
	}

	public static PetPluginRegistry getInstance() {
		return instance;
	}

	/** The server's entry of the plugin, or null. */
	public PluginInfo getPluginInfo(String id) {
		DistributeInfo info = DistributeUpdater.getInstance().getDistributeInfo(id);
		return info == null ? null : new PluginInfo(info);
	}

	@Override
	public int getFrequency() {
		return DistributeUpdater.getInstance().getFrequency();
	}

	@Override
	public void execute(Context context) {
		DistributeUpdater.getInstance().execute(context);
	}
}
