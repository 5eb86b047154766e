package com.nd.hilauncherdev.widget.shop.model;

/** The kind of a plugin: a launcher widget/plugin or a "my phone" plugin, with its code. */
public enum PluginType {
	UNKNOWN_TYPE(-1), LAUNCHER_TYPE(1), MYPHONE_TYPE(2);

	private final int code;

	PluginType(int code) {
		this.code = code;
	}

	public static PluginType fromCode(int code) {
		for (PluginType type : values()) {
			if (type.code == code)
				return type;
		}
		return UNKNOWN_TYPE;
	}

	public static int toCode(PluginType type) {
		return type.code;
	}
}
