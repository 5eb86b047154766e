package com.nd.hilauncherdev.kitset.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.Normalizer;
import java.util.Locale;
import java.util.regex.Pattern;

import android.content.ComponentName;
import android.content.pm.ResolveInfo;
import android.database.Cursor;

/**
 * String helpers shared by the whole launcher.
 */
public class StringUtils {

	private static final Pattern PHONE = Pattern.compile("^\\+?\\d{7,15}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean isEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}

	/** True when any of the strings is null or empty. */
	public static boolean isEmpty(String[] strs) {
		return isAnyEmpty(strs);
	}

	/** True when any of the strings is null or empty. */
	public static boolean isAnyEmpty(String... strs) {
		if (strs == null) {
			return true;
		}
		for (String s : strs) {
			if (isEmpty(s)) {
				return true;
			}
		}
		return false;
	}

	/** True when every one of the strings is null or empty. */
	public static boolean isAllEmpty(String... strs) {
		if (strs == null) {
			return true;
		}
		for (String s : strs) {
			if (!isEmpty(s)) {
				return false;
			}
		}
		return true;
	}

	public static boolean isBlank(CharSequence s) {
		return s == null || s.toString().trim().length() == 0;
	}

	public static boolean isAnyBlank(String... strs) {
		if (strs == null) {
			return true;
		}
		for (String s : strs) {
			if (isBlank(s)) {
				return true;
			}
		}
		return false;
	}

	/** True when any of the strings is null or blank. */
	public static boolean containsBlank(String[] strs) {
		return isAnyBlank(strs);
	}

	public static boolean isEqual(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	public static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

	/** Doubles the single quotes, so the text can stand inside a quoted SQL literal. */
	public static String escapeSql(CharSequence s) {
		return s == null ? "" : s.toString().replace("'", "''");
	}

	public static int parseInt(String s, int defaultValue) {
		if (s == null) {
			return defaultValue;
		}
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static boolean isNumeric(String s) {
		if (isEmpty(s)) {
			return false;
		}
		for (int i = 0; i < s.length(); i++) {
			if (!Character.isDigit(s.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	public static boolean isNumber(String s) {
		return isNumeric(s);
	}

	public static boolean isPhoneNumber(String s) {
		return s != null && PHONE.matcher(s.replace(" ", "").replace("-", "")).matches();
	}

	public static boolean isValidPhoneNumber(String s) {
		return isPhoneNumber(s);
	}

	public static boolean isEmail(String s) {
		return s != null && EMAIL.matcher(s.trim()).matches();
	}

	public static boolean containsChinese(String s) {
		if (s == null) {
			return false;
		}
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c >= '\u4e00' && c <= '\u9fa5') {
				return true;
			}
		}
		return false;
	}

	/**
	 * Size in bytes as text in B, KB, MB or GB, with at most the given number of decimals.
	 */
	public static String formatSize(long size, int decimals) {
		String[] units = { "B", "KB", "MB", "GB", "TB" };
		double value = size;
		int unit = 0;
		while (value >= 1024 && unit < units.length - 1) {
			value /= 1024;
			unit++;
		}
		StringBuilder pattern = new StringBuilder("0");
		if (decimals > 0) {
			pattern.append('.');
			for (int i = 0; i < decimals; i++) {
				pattern.append('#');
			}
		}
		return new DecimalFormat(pattern.toString()).format(value) + units[unit];
	}

	/** Milliseconds as h:mm:ss. */
	public static String formatDuration(long millis) {
		long seconds = millis / 1000;
		return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	/** A number given as text, with one decimal at most and no trailing zero ("8.0" gives "8"). */
	public static String formatDecimal(String number) {
		try {
			return new DecimalFormat("0.#").format(Double.parseDouble(number));
		} catch (NumberFormatException e) {
			return number;
		}
	}

	public static String trimTrailingZero(String number) {
		if (number == null || number.indexOf('.') < 0) {
			return number;
		}
		String s = number.replaceAll("0+$", "");
		return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
	}

	/** Extension of a file name, without the dot; empty when there is none. */
	public static String getFileExtension(String fileName) {
		if (fileName == null) {
			return "";
		}
		int dot = fileName.lastIndexOf('.');
		return dot < 0 || dot < fileName.lastIndexOf('/') ? "" : fileName.substring(dot + 1);
	}

	public static String getExtension(String fileName) {
		return getFileExtension(fileName);
	}

	/** Replaces the characters that a file name can't hold. */
	public static String toFileName(String s) {
		return s == null ? "" : s.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
	}

	public static String getSafeName(String s) {
		return toFileName(s);
	}

	public static String convertFileName(String s) {
		return toFileName(s);
	}

	/** Decomposes accented letters and drops the marks, so a search matches either form. */
	public static String normalize(String s) {
		if (s == null) {
			return "";
		}
		return Normalizer.normalize(s.trim(), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
	}

	public static String urlEncode(String s) {
		if (s == null) {
			return "";
		}
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	public static String toMd5(String s) {
		if (s == null) {
			return null;
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return s;
		}
	}

	/** Drops what stands before the first brace of a server's JSON answer (a byte order mark, say). */
	public static String prepareJson(String s) {
		if (s == null) {
			return "{}";
		}
		int start = s.indexOf('{');
		return start < 0 ? s : s.substring(start);
	}

	public static String getCursorString(Cursor cursor, String column) {
		int index = cursor.getColumnIndex(column);
		return index < 0 ? null : cursor.getString(index);
	}

	public static String getString(Cursor cursor, String column) {
		return getCursorString(cursor, column);
	}

	/** Key of an activity in a theme's icon table: "package|class" in lower case. */
	public static String getComponentKey(ComponentName component) {
		return (component.getPackageName() + "|" + component.getClassName()).toLowerCase(Locale.ENGLISH);
	}

	public static String toComponentString(ResolveInfo info) {
		return getComponentKey(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
	}

	/** Check code of a text's length: the length's last digits, so a reader sees a cut text. */
	public static String buildCheckCode(int length, int digits) {
		int mod = 1;
		for (int i = 0; i < digits; i++) {
			mod *= 10;
		}
		return String.format("%0" + digits + "d", length % mod);
	}
}
