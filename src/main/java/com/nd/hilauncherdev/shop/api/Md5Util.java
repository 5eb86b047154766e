/*
 * Hashes a string with MD5 and returns the digest as hex text through HexEncoder.
 */
package com.nd.hilauncherdev.shop.api;

import com.nd.hilauncherdev.kitset.codec.HexEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {

	private static MessageDigest getDigest(final String algori) {
		try {
			return MessageDigest.getInstance(algori);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	public static String md5Hex(final String mts) {
		// Bytes come from the platform default charset; a null input throws NullPointerException.
		byte[] byteData = mts.getBytes();
		char[] chars = HexEncoder.encodeHex(getDigest("MD5").digest(byteData));
		return new String(chars);
	}

}
