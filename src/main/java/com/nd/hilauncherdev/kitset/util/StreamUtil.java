/*
 * Wraps a byte array in an in-memory stream, passing a null array through as null.
 */
package com.nd.hilauncherdev.kitset.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Bytes as a stream.
 */
public final class StreamUtil {

	public static InputStream toInputStream(byte[] data) {
		return data == null ? null : new ByteArrayInputStream(data);
	}
}
