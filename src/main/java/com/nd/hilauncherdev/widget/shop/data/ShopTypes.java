package com.nd.hilauncherdev.widget.shop.data;

/**
 * The kind of a shop item or plugin: a launcher widget/plugin or a "my phone" plugin. The number is
 * the code the shop server and the broadcasts use.
 */
public enum ShopTypes {
	UNKNOWN_TYPE(-1), LAUNCHER_TYPE(1), MYPHONE_TYPE(2);

	private final int value;

	ShopTypes(int value) {
		this.value = value;
	}

	public static ShopTypes fromValue(int value) {
		for (ShopTypes type : values()) {
			if (type.value == value)
				return type;
		}
		return UNKNOWN_TYPE;
	}

	public static int getTypeValue(ShopTypes type) {
		return type.value;
	}

	public static int getTypeId(ShopTypes type) {
		return type.value;
	}

	/** The launcher's code for a type. */
	public static int toLauncherType(ShopTypes type) {
		return type.value;
	}

	public static String getTypeName(int value) {
		return fromValue(value).name();
	}
}
