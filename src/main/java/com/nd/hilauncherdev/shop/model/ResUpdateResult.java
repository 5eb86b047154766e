package com.nd.hilauncherdev.shop.model;

import java.util.ArrayList;

/**
 * The shop's answer to an update check: the resources with a newer version, and when to ask again.
 */
public class ResUpdateResult {
	/** NewResInfo of each updated resource. */
	public ArrayList resList = new ArrayList();
	public ArrayList newResList = resList;
	public String nextCheckTime;
}
