package com.nd.hilauncherdev.myphone.swapwallpaper.model;

/**
 * One wallpaper of the one-key swap: a row of the Wallpaper table (see WallpaperDatabase), or a
 * picture file of the wallpaper folder.
 */
public class WallpaperInfo2 {
	/** Server id; 0 for a local file only. */
	public int id;
	/** Type (tag) id of the server's classification. */
	public String typeId = "";
	/** Address of the picture on the server. */
	public String url = "";
	/** The picture file on this phone. */
	public String path;
	/** "1" once it was set as wallpaper, else "0". */
	public String isUsed = "0";

	public WallpaperInfo2() {
	}

	public WallpaperInfo2(String path) {
		this.path = path;
	}
}
