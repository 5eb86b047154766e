package com.nd.hilauncherdev.dynamic;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.LayoutInflater;

import java.io.File;

/**
 * The context a plugin runs in: the host's context, but with the plugin file's resources and class
 * loader, and an inflater that builds the plugin's own views. Starting the plugin's activities and
 * services goes through the subclass (PluginLaunchHandler).
 */
public abstract class PluginContextBase extends ContextWrapper implements PluginLaunchHandler {
	public final Context hostContext;
	public final String dexPath;
	public final String packageName;
	public final ClassLoader classLoader;
	private final Resources resources;
	private LayoutInflater inflater;

	public PluginContextBase(Context context, String dexPath, String packageName, ClassLoader classLoader)
			throws PluginSourceNotFoundException {
		super(context);
		if (dexPath == null || !new File(dexPath).isFile())
			throw new PluginSourceNotFoundException(dexPath, packageName);
		this.hostContext = context;
		this.dexPath = dexPath;
		this.packageName = packageName;
		this.classLoader = classLoader;
		AssetManager assets = new AssetManager();
		assets.addAssetPath(dexPath);
		Resources host = context.getResources();
		this.resources = new Resources(assets, host.getDisplayMetrics(), host.getConfiguration());
	}

	@Override
	public Resources getResources() {
		return resources;
	}

	@Override
	public AssetManager getAssets() {
		return resources.getAssets();
	}

	@Override
	public ClassLoader getClassLoader() {
		return classLoader;
	}

	@Override
	public String getPackageName() {
		return packageName != null ? packageName : super.getPackageName();
	}

	/** An inflater that makes the plugin's own view classes through its class loader. */
	public LayoutInflater getPluginInflater() {
		if (inflater == null) {
			inflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
			inflater.setFactory(new PluginLayoutFactory(this));
		}
		return inflater;
	}

	@Override
	public Object getSystemService(String name) {
		return LAYOUT_INFLATER_SERVICE.equals(name) ? getPluginInflater() : super.getSystemService(name);
	}
}
