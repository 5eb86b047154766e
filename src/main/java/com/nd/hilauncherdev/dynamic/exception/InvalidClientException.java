package com.nd.hilauncherdev.dynamic.exception;

/** A widget plugin whose file or client description can't be read. */
public final class InvalidClientException extends Exception {
	public InvalidClientException(String message) {
		super(message);
	}
}
