package com.nd.hilauncherdev.theme.dao;

/**
 * What the personal centre shows about themes: how many are installed and which is applied.
 */
public class ThemeSummary {

	public int themeCount;
	/** 0 for the default theme, 1 for an installed one. */
	public int code;
	public String id;
	public String name;
	public String title;
	public String folder;
	/** "1" for the default theme, else "0". */
	public String flag;
	public String defaultFlag;
	public String themeId;
	public String themeName;
	public String isDefault;
	public String curThemeId;
	public String curThemeName;
	public String curIsDefault;
}
