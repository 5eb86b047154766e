package com.nd.hilauncherdev.launcher.navigation;

/**
 * A web site of the navigation grids and lists.
 */
public class SiteInfo {
	/** Kinds of cell: a site the user added, a site of the catalogue, the "add" cell. */
	public static final int TYPE_LOCAL = 0;
	public static final int TYPE_SAVED = 1;
	public static final int TYPE_ADD = 3;

	public String name;
	public String url;
	public int viewType = TYPE_LOCAL;

	public SiteInfo(String name, String url) {
		this.name = name;
		this.url = url;
	}
}
