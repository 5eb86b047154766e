package com.nd.hilauncherdev.myphone.swapwallpaper.model;

import java.util.ArrayList;
import java.util.List;

/** The server's answer to a wallpaper list request: a code (0 for success) and the list. */
public class WallpaperFetchResult {
	private int code;
	private List<WallpaperInfo2> wallpapers = new ArrayList<WallpaperInfo2>();

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public List<WallpaperInfo2> getWallpapers() {
		return wallpapers;
	}
}
