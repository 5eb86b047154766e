package com.nd.hilauncherdev.theme.parser;

public class ComponentParser {

	private static ComponentParser instance;

	public static synchronized ComponentParser getInstance() {
		if (instance == null) {
			instance = new ComponentParser();
		}
		return instance;
	}
}
