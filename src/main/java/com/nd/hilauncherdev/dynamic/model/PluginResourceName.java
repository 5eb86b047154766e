/*
 * Holds the size and the layout, drawable, icon and preview resource names that one widget entry
 * declares; each value is set once in the constructor and read back through getters.
 */
package com.nd.hilauncherdev.dynamic.model;

/** The resource names of one widget size that a widget plugin offers (its client.xml entry). */
public final class PluginResourceName {
	private final String size;
	private final String layoutName;
	private final String drawableName;
	private final String iconName;
	private final String previewName;

	/**
	 * Stores the values as given, with no checks, so a null argument stays null.
	 */
	public PluginResourceName(String size, String layoutName, String drawableName, String iconName, String previewName) {
		this.size = size;
		this.layoutName = layoutName;
		this.drawableName = drawableName;
		this.iconName = iconName;
		this.previewName = previewName;
	}

	public String getSize() {
		return size;
	}

	public String getLayoutName() {
		return layoutName;
	}

	public String getDrawableName() {
		return drawableName;
	}

	public String getPreviewName() {
		return previewName;
	}
}
