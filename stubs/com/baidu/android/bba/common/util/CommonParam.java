/*
 * Stand-in for the phone-id part of the push/parameter SDK (com.baidu.android.bba), which no
 * served package has. It gives the phone's CUID as the launcher's callers use it: a stable id of
 * this phone, made from its Android id.
 */
package com.baidu.android.bba.common.util;

import java.security.MessageDigest;

import android.content.Context;
import android.provider.Settings;

public final class CommonParam {

	/** Upper-case hex MD5 of the phone's Android id and the caller's package. */
	public static String getCUID(Context context) throws Exception {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		byte[] digest = MessageDigest.getInstance("MD5")
				.digest(((androidId == null ? "" : androidId) + context.getPackageName()).getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			sb.append(String.format("%02X", b & 0xff));
		}
		return sb.toString();
	}
}
