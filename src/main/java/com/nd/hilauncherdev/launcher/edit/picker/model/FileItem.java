/*
 * Picker entry for an image file; PickerItems fills filePath with a canonical path.
 */
package com.nd.hilauncherdev.launcher.edit.picker.model;

/**
 * 文件Item
 * 
 */
public final class FileItem extends BaseItem {
	
	public String filePath;
}
