package com.nd.hilauncherdev.launcher.edit.picker.model;

/**
 * Item of the wallpaper and filter pickers; index tells the entry's kind (10 default, 9 image
 * file, 11 add, 2 load more ...).
 */
public class WallpaperEditItem extends BasePickerItem {
	/** Canonical path of the image file, for scanned entries. */
	public String name;
	/** Path handed to the cropper or the rolling wallpaper service. */
	public String path;
	/** Filter key of a filter entry. */
	public String key;
	/** Filter path stored in the settings when this filter is applied. */
	public String filterPath;
}
