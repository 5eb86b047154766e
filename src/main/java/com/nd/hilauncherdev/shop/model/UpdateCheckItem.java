package com.nd.hilauncherdev.shop.model;

/**
 * A local theme or module whose update the shop is asked about.
 */
public class UpdateCheckItem {
	public String id;
	public String identifier;
	public String name;
	public String version;
	public int resType;
}
