package com.nd.hilauncherdev.myphone.common;

/** What the distribution server tells of one plugin (see DistributeUpdater). */
public class BaseInfo {
	/** The plugin's package name, also its id. */
	public String packageName;
	/** Where it is kept: a ShopTypes / PluginType code. */
	public int type;
	/** The server turned its updates off. */
	public boolean disabled;
	/** The lowest launcher version code it runs with. */
	public int minLauncherVersion;
}
