package com.nd.hilauncherdev.theme.module;

public class ModuleRegistry {

	private static ModuleRegistry instance;

	public static synchronized ModuleRegistry getInstance() {
		if (instance == null) {
			instance = new ModuleRegistry();
		}
		return instance;
	}
}
