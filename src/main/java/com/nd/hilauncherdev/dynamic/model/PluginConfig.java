package com.nd.hilauncherdev.dynamic.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What a widget plugin says about itself in its client.xml: package, name, version and, by id
 * (its size, as "4x1"), the resources of each widget it offers.
 */
public final class PluginConfig {
	private final String fileName;
	private final String packageName;
	private final String name;
	private final int version;
	private final String versionName;
	private final boolean containerSetup;
	private final Map<String, PluginResourceName> resources = new LinkedHashMap<String, PluginResourceName>();

	public PluginConfig(String fileName, String packageName, String name, int version, String versionName, boolean containerSetup) {
		this.fileName = fileName;
		this.packageName = packageName;
		this.name = name;
		this.version = version;
		this.versionName = versionName;
		this.containerSetup = containerSetup;
	}

	public String getFileName() {
		return fileName;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getName() {
		return name;
	}

	public int getVersion() {
		return version;
	}

	public String getVersionName() {
		return versionName;
	}

	/** Whether the widget's container sets itself up (its "option" attribute). */
	public boolean needsContainerSetup() {
		return containerSetup;
	}

	public Map<String, PluginResourceName> getResources() {
		return resources;
	}

	public Map<String, PluginResourceName> getDrawables() {
		return resources;
	}
}
