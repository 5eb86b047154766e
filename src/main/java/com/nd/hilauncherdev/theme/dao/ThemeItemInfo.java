package com.nd.hilauncherdev.theme.dao;

/**
 * An installed theme as the local theme screens see it: its id and its resources.
 */
public interface ThemeItemInfo {

	String getThemeId();

	ThemeRecordLoader getResourceLoader();
}
