package com.nd.hilauncherdev.theme.localtheme;

/**
 * A checkable group of theme parts in the detail screen.
 */
final class ThemeGroupInfo {

	String title = "";

	boolean checked;
}
