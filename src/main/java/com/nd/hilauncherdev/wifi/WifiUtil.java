package com.nd.hilauncherdev.wifi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiConfiguration;

import com.baidu.android.launcher.R;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Helpers of the wifi screens: reading a network's security from its scan capabilities, checking
 * addresses, the hidden fields of a configuration, and the networks' dialogs.
 */
public final class WifiUtil {

	private static final Pattern IP = Pattern
			.compile("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

	/** The SSID without the quotes the system puts around it. */
	public static String unquoteSsid(String ssid) {
		if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
			return ssid.substring(1, ssid.length() - 1);
		}
		return ssid;
	}

	/** A dotted IPv4 address, each part 0 to 255. */
	public static boolean isValidIp(String ip) {
		return ip != null && IP.matcher(ip.trim()).matches();
	}

	public static SecurityType getSecurityType(String capabilities) {
		if (capabilities == null) {
			return SecurityType.SECURITY_NONE;
		}
		if (capabilities.contains("EAP")) {
			return SecurityType.SECURITY_EAP;
		}
		if (capabilities.contains("WPA2") || capabilities.contains("RSN")) {
			return SecurityType.SECURITY_WPA2_PSK;
		}
		if (capabilities.contains("WPA")) {
			return SecurityType.SECURITY_WPA_PSK;
		}
		if (capabilities.contains("WEP")) {
			return SecurityType.SECURITY_WEP;
		}
		return SecurityType.SECURITY_NONE;
	}

	public static PskType getPskType(String capabilities) {
		switch (getSecurityType(capabilities)) {
		case SECURITY_NONE:
			return PskType.NOPASS;
		case SECURITY_WEP:
			return PskType.WEP;
		default:
			return PskType.WPA;
		}
	}

	public static String getSecurityText(Context context, SecurityType type) {
		switch (type) {
		case SECURITY_WEP:
			return context.getString(R.string.wifi_security_wep);
		case SECURITY_WPA_PSK:
			return context.getString(R.string.wifi_security_wpa);
		case SECURITY_WPA2_PSK:
			return context.getString(R.string.wifi_security_wpa2);
		case SECURITY_EAP:
			return context.getString(R.string.wifi_security_eap);
		default:
			return context.getString(R.string.wifi_security_none);
		}
	}

	/** A public field of the object (of the system's hidden API), or null. */
	public static Object getFieldValue(Object obj, String name) {
		try {
			return obj.getClass().getField(name).get(obj);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** A private field of the object's own class, or null. */
	public static Object getDeclaredFieldValue(Object obj, String name) {
		try {
			Field field = obj.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(obj);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Puts the DNS servers into the configuration's link properties. */
	public static void setDnses(InetAddress[] dnses, WifiConfiguration config) {
		Object linkProperties = getFieldValue(config, "linkProperties");
		if (linkProperties == null) {
			return;
		}
		ArrayList list = (ArrayList) getDeclaredFieldValue(linkProperties, "mDnses");
		if (list == null) {
			return;
		}
		list.clear();
		for (InetAddress dns : dnses) {
			if (dns != null) {
				list.add(dns);
			}
		}
	}

	/** A network's dialog with up to three buttons; an empty label leaves its button out. */
	public static void showDialog(Context context, String title, String message, String firstText,
			DialogInterface.OnClickListener first, String secondText, DialogInterface.OnClickListener second,
			String thirdText, DialogInterface.OnClickListener third) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
		if (firstText != null && firstText.length() > 0) {
			builder.setNegativeButton(firstText, first);
		}
		if (secondText != null && secondText.length() > 0) {
			builder.setPositiveButton(secondText, second);
		}
		if (thirdText != null && thirdText.length() > 0) {
			builder.setNeutralButton(thirdText, third);
		}
		builder.show();
	}
}
