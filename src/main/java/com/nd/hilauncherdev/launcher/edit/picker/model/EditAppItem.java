package com.nd.hilauncherdev.launcher.edit.picker.model;

/**
 * App entry of the edit picker, sorted by name beside the widgets.
 */
public class EditAppItem extends BasePickerItem {
	public String name;
}
