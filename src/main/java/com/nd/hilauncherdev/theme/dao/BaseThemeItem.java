package com.nd.hilauncherdev.theme.dao;

import java.lang.ref.SoftReference;

/**
 * One entry of a theme list (an installed theme, a series or an offered theme) as the list screens
 * show it. Text fields start empty.
 */
public class BaseThemeItem {

	public String id = "";
	public String idFlag = "";
	public String name = "";
	public String enName = "";
	public String englishName = "";
	public String localName = "";
	public String defaultName = "";
	public String externalName = "";
	public String label = "";
	public String summary = "";
	public String desc = "";
	public String enDesc = "";
	public String description = "";
	public String version = "";
	public int versionCode;
	public int type;
	public int pandaFlag;
	public long installTime;
	public String path = "";
	public String themePath = "";
	public String folderName = "";
	public int resType;
	public boolean supportV6;
	public boolean guarded;
	public int guardedVersion;
	public int launcherMinVersion;
	/** Ids of the themes of a series, separated by '|'. */
	public String themeIds = "";
	public String seriesKey = "";
	public String seriesName = "";
	public String extra = "";
	public int order;
	public int level;
	public int count;
	public int previewIndex;
	public int width;
	public int height;
	public boolean flagged;
	public boolean locked;
	public boolean isExternal;
	public boolean showInfoIcon;
	public boolean needsUpdate;
	public SoftReference iconRef;
	public SoftReference thumbnailRef;
}
