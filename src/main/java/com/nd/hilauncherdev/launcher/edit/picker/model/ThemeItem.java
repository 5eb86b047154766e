/*
 * Picker entry holding theme data that PickerItems.getThemeSceneItems copies from a
 * ThemeExtraInfo; themeId defaults to "0".
 */
package com.nd.hilauncherdev.launcher.edit.picker.model;

/**
 * 主题的Item。
 * 
 */
public final class ThemeItem extends BaseItem {
	
	public String themeId = "0";
	
	public int previewIndex = 0;  // 预览第几个图
	
	public String themePath = null; // 路径名称
	
	public int width;
	
	public int height;

	public boolean locked; // 解锁状态
	
	public String name = "";
	
	
	
}
