package com.nd.hilauncherdev.shop.shop3.db;

/**
 * A row of the shop's download task table: a theme or app being downloaded, with what the task
 * list and the statistics show of it.
 */
public class ShopAppRecord {
	public String themeName;
	public String themeId;
	public int startId;
	public int isUpdate;
	/** 1 downloading, 3 finished. */
	public int state;
	public int themeVersion;
	public String downUrl;
	public String picUrl;
	public String price;
	public String marketUrl;
	public String tmpFilePath;
	public long totalSize;
	public String newThemeId;
	public int usedFlag;
	public String cid;
	public String filePath;
	public String widgetType;

	public String resId;
	public int resType;
	public String name;
	public String appName;
	public String packageName;
	/** The class of the widget or activity the resource installs. */
	public String className;
	public int appType;
	public int showInTask;
	public int downloadFlag;
	public int progress;
	public String version;
	public String iconUrl;
	public String downloadUrl;
	public String resource;
	public String resourceUrl;
	public String themeType;
	public String fileType;
	public String extra;
}
