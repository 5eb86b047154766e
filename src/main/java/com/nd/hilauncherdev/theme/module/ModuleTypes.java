package com.nd.hilauncherdev.theme.module;

/**
 * The module kinds whose folders are scanned for modules to install.
 */
public final class ModuleTypes {

	private ModuleTypes() {
	}

	public static final String[][] TYPES = ThemeCategories.categories;
}
