package com.nd.hilauncherdev.drawer.view;

/**
 * What the drawer panel's zone does with an item dropped on it: show the app's details, or
 * gather the selected apps into a new folder.
 */
public enum ZoneMode {
	DETAIL, FOLDER
}
