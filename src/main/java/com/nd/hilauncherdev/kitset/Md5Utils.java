/*
 * Hashes text with MD5 and returns the digest as hex characters from HexEncoder; md5 is an alias
 * of md5Hex.
 */
package com.nd.hilauncherdev.kitset;

import com.nd.hilauncherdev.kitset.codec.HexEncoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {

	/**
	 * MD5加密
	 * 
	 * @param text
	 *            要加密的内容
	 * @return MD5加密字符串
	 */
	public static String md5Hex(String text) {

		// getBytes uses the platform default charset, so non-ASCII text is hashed in that
		// encoding. Null text throws NullPointerException.
		final byte[] unencodedBytes = text.getBytes();
		MessageDigest messageDigest = getMessageDigest("MD5");
		byte[] md5Bytes = messageDigest.digest(unencodedBytes);

		char[] hexCharArray = HexEncoder.encodeHex(md5Bytes);
		String hexStringRet = new String(hexCharArray);

		return hexStringRet;
	}

	private static MessageDigest getMessageDigest(String pHasnType) {
		try {
			return MessageDigest.getInstance(pHasnType);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	public static String md5(String text) {
		return md5Hex(text);
	}
}
