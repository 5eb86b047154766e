package com.nd.hilauncherdev.recommend;

/**
 * An app the launcher recommends: from the built-in recommend list (where its apk comes from and
 * where its icon goes on the home screen) or from a scene file (its shortcut's title, icon and uri).
 */
public final class RecommendItem {
	public String packageName;
	public String mainActivity;
	public String className;
	public String applicationName;
	public String applicationEnName;
	/** The icon's asset (or icon folder) file name. */
	public String applicationIcon;
	/** The apk: an asset or sdcard file name, or an address, by apkPathSrc. */
	public String apkPath;
	/** local, http, dhttp, forward_http or view_http. */
	public String apkPathSrc;
	public String downloadUrl;
	public String title;
	public String titleEn;
	public String uri;
	public String uriType;
	public String icon;
	public int screen = -1;
	public int cellX = -1;
	public int cellY = -1;
	public int spanX = -1;
	public int spanY = -1;
	/** What the recommend list entry lacks, one message per check. */
	public final StringBuilder errors = new StringBuilder();

	public boolean isApkSrcValid() {
		return "local".equals(apkPathSrc) || "http".equals(apkPathSrc) || "dhttp".equals(apkPathSrc)
				|| "forward_http".equals(apkPathSrc) || "view_http".equals(apkPathSrc);
	}

	public boolean isValid() {
		return errors.length() == 0;
	}
}
