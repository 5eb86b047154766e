package com.nd.hilauncherdev.dynamic.model;

/** A plugin component (activity or service) loaded from a plugin's class loader, with its class. */
public final class PluginInstanceHolder {
	private Class<?> pluginClass;
	private Object instance;

	public Class<?> getPluginClass() {
		return pluginClass;
	}

	public void setPluginClass(Class<?> pluginClass) {
		this.pluginClass = pluginClass;
	}

	public Object getInstance() {
		return instance;
	}

	public void setInstance(Object instance) {
		this.instance = instance;
	}
}
