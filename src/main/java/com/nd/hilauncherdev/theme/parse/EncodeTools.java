package com.nd.hilauncherdev.theme.parse;

/**
 * Pictures packed into an encoded collection file (collectall.dtc) are not read: such a theme
 * shows the launcher's own pictures instead.
 */
public final class EncodeTools {

	private EncodeTools() {
	}

	/** Always null: the collection's encoding is not read. */
	public static byte[] getResource(String collectionPath, String themeId) {
		return null;
	}
}
