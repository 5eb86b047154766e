package com.nd.hilauncherdev.kitset.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.nd.hilauncherdev.datamodel.ContextHolder;

/**
 * The network and device helpers under the name most network callers use (they live in
 * {@link DeviceUtils}), with the operator codes the servers take.
 */
public class NetworkUtils extends DeviceUtils {

	public static boolean isNetworkConnected() {
		return isNetworkAvailable(ContextHolder.getContext());
	}

	public static boolean isWifiEnabled(Context context) {
		return isWifiEnable(context);
	}

	public static int getApiLevel() {
		return getSdkVersion();
	}

	public static boolean isStorageReady() {
		return isSdCardAvailable();
	}

	/** Mobile network operator (MCC and MNC), empty without a SIM. */
	public static String getOperatorCode(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String op = tm == null ? null : tm.getSimOperator();
		return op == null ? "" : op;
	}

	/** Country of the SIM, or else of the phone's language. */
	public static String getRegionCode(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String iso = tm == null ? null : tm.getSimCountryIso();
		return StringUtils.isEmpty(iso) ? Locale.getDefault().getCountry() : iso;
	}


	public static String getAppChannel() {
		return ChannelUtil.getChannel();
	}

	public static String getAppVersion(Context context, String packageName) {
		return getVersionName(context, packageName);
	}

	/** A time stamp for file names (a backup's, say). */
	public static String getSuffix(Context context) {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
	}

	/** True when the latest version is newer than the current one. */
	public static boolean compareVersions(String latest, String current) {
		return isNewerVersion(latest, current);
	}

	public static boolean isTallWallpaperSystem() {
		return isTallWallpaperModel();
	}

	/** Phones whose wallpaper does not scroll with the screens. */
	public static boolean isFixedWallpaperDevice() {
		return isVivoDevice();
	}

	public static boolean isFixedWallpaperSystem() {
		return isEmotionUiDevice();
	}
}
