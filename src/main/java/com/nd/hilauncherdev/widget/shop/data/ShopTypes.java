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

	/** The code of a raw type value, UNKNOWN_TYPE's for a value no type has. */
	public static int toLauncherType(int value) {
		return fromValue(value).value;
	}

	public static String getTypeName(int value) {
		return fromValue(value).name();
	}
}
