package com.nd.hilauncherdev.plugin;

/** One component picture exported from a theme: the component's name and the PNG's path. */
public final class ThemeItem {
	private String name;
	private String path;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
