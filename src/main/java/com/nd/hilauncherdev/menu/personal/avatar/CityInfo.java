package com.nd.hilauncherdev.menu.personal.avatar;

/**
 * A province or city of the user's profile, as the shop server lists them.
 */
public class CityInfo {
	public int id;
	public String name;
}
