package com.nd.hilauncherdev.theme.exception;

/**
 * A theme file or folder that can't be read or installed.
 */
public class ThemeException extends Exception {

	private static final long serialVersionUID = 1L;

	public ThemeException(String message) {
		super(message);
	}

	public ThemeException(String message, Throwable cause) {
		super(message, cause);
	}
}
