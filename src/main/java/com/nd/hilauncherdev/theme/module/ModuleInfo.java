package com.nd.hilauncherdev.theme.module;

import com.nd.hilauncherdev.theme.model.ThemeInfo;

/**
 * An installed theme module (a theme part such as icons or wallpaper installed on its own).
 */
public class ModuleInfo extends ThemeInfo {

	private static final long serialVersionUID = 1L;

	public String getDefaultName() {
		return name;
	}
}
