package com.nd.hilauncherdev.kitset;

import com.nd.hilauncherdev.kitset.codec.HexEncoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The MD5 hash algorithm.
 */
public final class Md5Hasher {
	
	private static MessageDigest getMessageDigest(final String algorithm) {
		try {
			return MessageDigest.getInstance(algorithm);
		} catch (NoSuchAlgorithmException nsae) {
			// Only the cause's message is kept; the original exception is not chained.
			throw new RuntimeException(nsae.getMessage());
		}
	}

	/**
	 * Generate a MD5 hash of the specified string.
	 * 
	 * @param string
	 *            The string to hash.
	 * @return The resulting MD5 hash value.
	 */
	public static String md5(final String string) {
		// Uses the platform default charset, so the same text can hash differently on devices with
		// different default encodings.
		byte[] input = string.getBytes();

		MessageDigest digest = getMessageDigest("MD5");
		digest.update(input);
		input = digest.digest();
        // The 16-byte digest becomes 32 hex characters.
        char[] cs = HexEncoder.encodeHex(input);
		
		return new String(cs);
	}
}
