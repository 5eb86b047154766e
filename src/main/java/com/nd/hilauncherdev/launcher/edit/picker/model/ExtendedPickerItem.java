/*
 * Picker item carrying the theme data the scene loader fills in: id, order, level, path, selection
 * and summary.
 */
package com.nd.hilauncherdev.launcher.edit.picker.model;

/**
 * 扩展的PickerItem
 * 
 */

public final class ExtendedPickerItem extends BasePickerItem {
	public String name = "0";
	public int order = 0;
	public String extra = null;
	public int count;
	public int level;
	public String path;
	public boolean selected;
	public String summary = "";
}
