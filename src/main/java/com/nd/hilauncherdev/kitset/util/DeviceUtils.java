/*
 * Answers questions about the phone, its system and network, and about installed packages. The
 * class holds no fields, so every answer is read from the platform when asked and nothing goes
 * stale; init therefore does nothing. Many public methods are aliases that delegate to one reader
 * (the model, the release, the card state, the maker's system code), so changing that reader
 * changes every alias with it. A few readers take no context and use the one in ContextHolder,
 * which must be set before they run. The version helpers share one private lookup that turns any
 * failure into null, which its callers then map to "", -1 or null.
 */
package com.nd.hilauncherdev.kitset.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.ContextHolder;

/**
 * Facts about the phone, its system and its network, and about installed packages.
 */
public class DeviceUtils {

	// Network.

	public static boolean isNetworkAvailable(Context context) {
		// A null context counts as no network, so callers without a context get false instead of a
		// crash; isWifiConnected and getNetworkType have no such guard and need a real context.
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service is treated the same as having no active network.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// Connected, not merely available: a network that is still coming up gives false.
		return info != null && info.isConnected();
	}

	public static boolean isNetworkConnected(Context context) {
		return isNetworkAvailable(context);
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// The type is checked only after the connection, so connected mobile data gives false
		// here.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isWifiEnable(Context context) {
		// Tells whether the Wi-Fi radio is switched on, not whether it is connected; the
		// application context is used to look up the Wi-Fi service.
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wm != null && wm.isWifiEnabled();
	}

	/** "wifi", "2g", "3g", "4g" or "none". */
	public static String getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// Same test as isNetworkAvailable, so "none" comes back before the type is looked at.
		if (info == null || !info.isConnected()) {
			return "none";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		// The subtype only sorts mobile networks. The four listed types give "2g", LTE gives "4g",
		// and every other subtype, including unknown or newer ones, falls to "3g": UMTS gives
		// "3g", and so does NETWORK_TYPE_UNKNOWN.
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			return "2g";
		case TelephonyManager.NETWORK_TYPE_LTE:
			return "4g";
		default:
			return "3g";
		}
	}

	/** Downloads need a network and a card to write to. */
	public static boolean canDownload(Context context) {
		// Short-circuits, so a null context gives false without looking at the card.
		return isNetworkAvailable(context) && isSdCardAvailable();
	}

	// Storage.

	public static boolean isSdCardAvailable() {
		// Only MEDIA_MOUNTED counts; a card mounted read-only reports MEDIA_MOUNTED_READ_ONLY and
		// gives false, so nothing tries to write to it.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * The context is ignored; this and the aliases below all give the same answer.
	 */
	public static boolean isSdCardAvailable(Context context) {
		return isSdCardAvailable();
	}

	public static boolean isSdCardMounted() {
		return isSdCardAvailable();
	}

	public static boolean isStorageAvailable() {
		return isSdCardAvailable();
	}

	public static boolean hasSdCard() {
		return isSdCardAvailable();
	}

	// System and phone.

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static int getSdkInt() {
		return Build.VERSION.SDK_INT;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getFirmwareVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getPhoneVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static String getMachineName() {
		return Build.MODEL;
	}

	public static String getSupPhone() {
		return Build.MODEL;
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getSupFirm() {
		return Build.VERSION.RELEASE;
	}

	public static String getFirmwareName() {
		return Build.VERSION.RELEASE;
	}

	public static String getSupplier() {
		return Build.MANUFACTURER;
	}

	public static String getBrand(Context context) {
		return Build.BRAND;
	}

	public static String getCpuAbi() {
		// The first entry is the ABI the system prefers; an empty list gives "".
		return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
	}

	public static int getCpuCount(Context context) {
		// The context is unused; this counts the processors the VM can use right now, which can be
		// fewer than the chip has.
		return Runtime.getRuntime().availableProcessors();
	}

	/** Name of the processor as /proc/cpuinfo gives it, else the board. */
	public static String getCpuName() {
		try {
			// cpuinfo labels its name differently by processor family ("Hardware" or "Processor"
			// on ARM, "model name" on x86). The first matching line that has a colon wins, so the
			// file's order decides: "Hardware\t: SomeBoard" gives "SomeBoard".
			BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.startsWith("Hardware") || line.startsWith("model name") || line.startsWith("Processor")) {
						int colon = line.indexOf(':');
						if (colon >= 0) {
							return line.substring(colon + 1).trim();
						}
					}
				}
			} finally {
				// The finally closes the reader on the early return too.
				reader.close();
			}
		} catch (Exception e) {
			// no cpuinfo
		}
		// Used when no line matched or the file could not be read.
		return Build.HARDWARE;
	}

	public static String getCpuModel() {
		return getCpuName();
	}

	/** 0 for a low-end phone (under 1 GB memory or 2 cores), 1 for a middle one, 2 for a high one. */
	public static int getDeviceLevel() {
		// The low-end test comes first: too few cores or less than 1L << 30 = 1073741824 bytes.
		// For example, 1 core with 4 GB gives 0, 4 cores with 1.5 GB give 1, and 8 cores with 3 GB
		// give 2.
		int cores = Runtime.getRuntime().availableProcessors();
		long memory = SystemMemoryTotal.get();
		if (cores < 2 || memory < (1L << 30)) {
			return 0;
		}
		// A high-end phone needs both at least 4 cores and at least 2L << 30 = 2147483648 bytes.
		return cores >= 4 && memory >= (2L << 30) ? 2 : 1;
	}

	/** Total memory of the phone in bytes, from /proc/meminfo. */
	private static final class SystemMemoryTotal {
		static long get() {
			try {
				BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
				try {
					// The first line of meminfo is the total in kB. Every non-digit is stripped
					// and the number is multiplied by 1024, so "MemTotal:  2048000 kB" gives
					// 2097152000 bytes, which is just under 2L << 30, so a 4-core phone with it is
					// level 1.
					String line = reader.readLine();
					if (line != null) {
						// A line with no digits makes parseLong throw; the catch below turns that
						// into the fallback.
						return Long.parseLong(line.replaceAll("\\D+", "")) * 1024;
					}
				} finally {
					reader.close();
				}
			} catch (Exception e) {
				// unknown
			}
			// The fallback is the VM's heap limit, not the phone's memory, so a failed read
			// usually lowers the level getDeviceLevel reports.
			return Runtime.getRuntime().maxMemory();
		}
	}

	public static String getImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Without the phone-state permission getDeviceId throws SecurityException; both that
			// and a null id fall through to ANDROID_ID.
			String id = tm == null ? null : tm.getDeviceId();
			if (id != null) {
				return id;
			}
		} catch (SecurityException e) {
			// no permission
		}
		// The result is therefore one of two kinds of id, and callers can't tell which.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getDeviceId(Context context) {
		return getImei(context);
	}

	public static String getPhoneNumber() {
		return "";
	}

	public static String getResolution(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Pixels in the current orientation, so the same phone gives "1080*1920" in portrait and
		// "1920*1080" in landscape.
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	public static boolean isRooted() {
		// Only two fixed paths are checked, and only for existence, not for whether su can be run.
		return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
	}

	public static boolean isLargeScreen(Context context) {
		// The size bits are compared with >=, so both LARGE and XLARGE screens give true.
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean isTabletDevice() {
		// The model is lowercased with Locale.US so that locale-specific casing rules (Turkish
		// dotted i) can't change the match; either "pad" in the model or the build's "tablet"
		// characteristic is enough.
		return Build.MODEL.toLowerCase(Locale.US).contains("pad") || "tablet".equals(SystemProperties.get("ro.build.characteristics"));
	}

	public static boolean isNoScaleTablet() {
		return isTabletDevice();
	}

	public static boolean isNoScaleTabletModel() {
		// Matches any model containing "tab", which includes every name containing "tablet";
		// isNoScaleTablet uses the other test, in isTabletDevice.
		return Build.MODEL.toLowerCase(Locale.US).contains("tab");
	}

	public static boolean isChineseLocale(Context context) {
		// Only the language is compared, so zh_CN and zh_TW both count.
		return context.getResources().getConfiguration().locale.getLanguage().equals("zh");
	}

	public static String getCurrentDate(Context context) {
		// The context is unused; the date is in the phone's current time zone.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}

	/** Opens the system search. */
	public static void startSearch(Context context) {
		SearchManager sm = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
		if (sm != null) {
			// No initial query, no text selected, no component, no app data, and global search
			// asked for.
			sm.startSearch(null, false, null, null, true);
		}
	}

	// Maker and system flavour.

	private static boolean manufacturerIs(String name) {
		// Either the maker or the brand may match, ignoring case.
		return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
	}

	public static boolean isMiui() {
		// Any non-empty MIUI version name counts as MIUI; isMiuiLegacy asks for exactly "V5".
		return !SystemProperties.get("ro.miui.ui.version.name", "").isEmpty();
	}

	public static boolean isMiuiLegacy() {
		return "V5".equals(SystemProperties.get("ro.miui.ui.version.name", ""));
	}

	public static boolean isXiaomi() {
		return manufacturerIs("Xiaomi");
	}

	public static boolean isHuawei() {
		return manufacturerIs("HUAWEI");
	}

	public static boolean isHuaweiDevice() {
		return isHuawei();
	}

	public static boolean isEmotionUiDevice() {
		return !SystemProperties.get("ro.build.version.emui", "").isEmpty();
	}

	public static boolean isLenovo() {
		return manufacturerIs("LENOVO");
	}

	public static boolean isLenovoDevice() {
		return isLenovo();
	}

	public static boolean isVivoDevice() {
		return manufacturerIs("vivo");
	}

	public static boolean isOppo() {
		return manufacturerIs("OPPO");
	}

	public static boolean isMeizuDevice() {
		return manufacturerIs("Meizu");
	}

	public static boolean isZte() {
		return manufacturerIs("ZTE");
	}

	public static boolean isWiko() {
		return manufacturerIs("WIKO");
	}

	/** Code of the maker's own system ("4" MIUI, "2" EMUI, "3" Flyme), null on a plain system. */
	public static String getRomType() {
		if (isMiui()) {
			return "4";
		}
		if (isEmotionUiDevice()) {
			return "2";
		}
		String flyme = SystemProperties.get("ro.build.display.id", "");
		// Checked in the order MIUI, EMUI, Flyme, so a phone that matches more than one gets the
		// first code; Flyme is found by its name in the display id, not by a property of its own.
		return flyme.toLowerCase(Locale.US).contains("flyme") ? "3" : null;
	}

	public static boolean isCustomRom() {
		// True for any of the three systems getRomType knows.
		return getRomType() != null;
	}

	public static String getVendorInfo() {
		return getRomType();
	}

	public static String getDeviceTag() {
		return getRomType();
	}

	public static boolean isSpecialModel() {
		return isMiui();
	}

	public static boolean isSpecialSystem() {
		return isEmotionUiDevice();
	}

	/** Systems whose own launcher hides the "set as default" tip. */
	public static boolean isLauncherTipDevice() {
		return isXiaomi();
	}

	public static boolean isLauncherTipRom() {
		return isMiui();
	}

	public static boolean isLauncherTipModel() {
		// Needs both the maker and the EMUI property.
		return isHuaweiDevice() && isEmotionUiDevice();
	}

	public static boolean isAndroidLauncherDevice() {
		return !isCustomRom();
	}

	/** Systems on which the default-home chooser must be opened by its component. */
	public static boolean needsResolverComponent() {
		return isMiui();
	}

	public static boolean needsResolverComponentAlt() {
		return isEmotionUiDevice();
	}

	public static boolean isSpecialRingerDevice() {
		return isMeizuDevice();
	}

	public static boolean isSpecialRingerRom() {
		return isMiui();
	}

	public static boolean isSpecialRingerVendor() {
		return isOppo();
	}

	public static boolean isTallWallpaperDevice() {
		return isMiui();
	}

	public static boolean isTallWallpaperModel() {
		return isVivoDevice();
	}

	public static boolean isRestrictedDevice() {
		// MIUI on API 23 (Android 6.0) or later.
		return isMiui() && getSdkInt() >= 23;
	}

	public static boolean supportsPowerPolicy() {
		return getSdkInt() >= 21;
	}

	public static boolean isNotificationCleanSupported() {
		return getSdkInt() >= 18;
	}

	public static boolean isSilentInstallSupported() {
		return false;
	}

	public static boolean useLegacyNotification() {
		return getSdkInt() < 16;
	}

	public static boolean shouldDisableIconAnimation() {
		return getSdkInt() < 11;
	}

	public static boolean shouldFilterShortcuts() {
		return isCustomRom();
	}

	public static boolean isFullScreen() {
		return false;
	}

	public static boolean shouldShowTitle(Context context) {
		return true;
	}

	public static boolean isSingleLineLabel(Context context) {
		// Non-Chinese locales get one-line labels; Chinese ones may wrap.
		return !isChineseLocale(context);
	}

	public static boolean isStatEnabled(Context context) {
		return true;
	}

	// Layout of the default screens.

	/** A layout that the build names for its screens (none in the standard build). */
	public static String getCustomLayout() {
		// The empty default for a missing property is what hasCustomLayout tests for.
		return SystemProperties.get("ro.launcher.layout", "");
	}

	public static boolean hasCustomLayout() {
		return !getCustomLayout().isEmpty();
	}

	public static boolean showExtraShortcut() {
		return true;
	}

	/** Old launcher databases keep the screen in a workspace id column. */
	public static boolean usesWorkspaceIdColumn() {
		return false;
	}

	public static boolean filtersOtherWorkspaces() {
		return false;
	}

	public static boolean usesComponentIntents() {
		return true;
	}

	public static void init() {
		// nothing to set up: every fact is read when asked
	}

	// Installed packages.

	private static PackageInfo packageInfo(Context context, String packageName) {
		try {
			// Any failure, a missing package included, becomes null; flags 0 ask for no extra
			// data.
			return context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (Exception e) {
			return null;
		}
	}

	public static String getVersionName(Context context) {
		return getVersionName(context, context.getPackageName());
	}

	public static String getVersionName(Context context, String packageName) {
		PackageInfo info = packageInfo(context, packageName);
		// A missing package and a missing versionName both give "".
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	public static String getVersion(Context context) {
		return getVersionName(context);
	}

	public static String getAppVersion(Context context) {
		return getVersionName(context);
	}

	public static String getSoftVersion(Context context) {
		return getVersionName(context);
	}

	/** Version name of the program as the servers take it. */
	public static String getDivideVersion(Context context) {
		return getVersionName(context);
	}

	public static String getDivideVersion(Context context, String packageName) {
		return getVersionName(context, packageName);
	}

	public static int getVersionCode(Context context) {
		return getVersionCode(context, context.getPackageName());
	}

	/** Version code of an installed package, -1 when it is not installed. */
	public static int getVersionCode(Context context, String packageName) {
		PackageInfo info = packageInfo(context, packageName);
		// -1 marks a package that isn't installed; getInstalledVersion turns every negative code
		// into null.
		return info == null ? -1 : info.versionCode;
	}

	public static int getAppVersionCode(Context context) {
		return getVersionCode(context);
	}

	public static int getInstalledVersionCode(Context context, String packageName) {
		return getVersionCode(context, packageName);
	}

	public static int getPackageVersion(Context context, String packageName) {
		return getVersionCode(context, packageName);
	}

	/** Version code of an installed package as text, null when it is not installed. */
	public static String getInstalledVersion(Context context, String packageName) {
		int code = getVersionCode(context, packageName);
		return code < 0 ? null : String.valueOf(code);
	}

	public static String getAppName(Context context, String packageName) {
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
			// The label the system shows for the package; a missing package gives "".
			return String.valueOf(pm.getApplicationLabel(info));
		} catch (Exception e) {
			return "";
		}
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/** Channel that the build was given, from its manifest meta-data "channel". */
	public static String getChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// metaData is null when the manifest has no meta-data. The value is read as Object
			// because the Bundle may hold a number, so a meta-data value of 12 gives "12". Unlike
			// ChannelUtil, which keeps the channel it has read, this reads the manifest again on
			// each call.
			Object value = info.metaData == null ? null : info.metaData.get("channel");
			return value == null ? "" : String.valueOf(value);
		} catch (Exception e) {
			return "";
		}
	}

	public static String getChannel() {
		Context context = com.nd.hilauncherdev.datamodel.ContextHolder.getContext();
		return context == null ? "" : getChannel(context);
	}

	/**
	 * True when version a is newer than version b; both are dotted numbers ("5.2.1") or codes. A
	 * missing b counts as older than anything.
	 */
	public static boolean isNewerVersion(String a, String b) {
		if (a == null) {
			return false;
		}
		if (b == null) {
			return true;
		}
		String[] pa = a.trim().split("\\.");
		String[] pb = b.trim().split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			// Non-digits are stripped from each part and a missing part counts as 0. "5.2.10"
			// against "5.2.9" compares 5 and 5, 2 and 2, then 10 and 9, so it gives true; "5.2"
			// against "5.2.0" finds no difference.
			int x = i < pa.length ? StringUtils.parseInt(pa[i].replaceAll("\\D", ""), 0) : 0;
			int y = i < pb.length ? StringUtils.parseInt(pb[i].replaceAll("\\D", ""), 0) : 0;
			if (x != y) {
				return x > y;
			}
		}
		// Equal versions are not newer, so the result is false both ways round.
		return false;
	}

	public static boolean isVersionMatch(String a, String b) {
		// Equal means neither side is newer, so "5.2" matches "5.2.0"; a null on either side gives
		// false.
		return a != null && b != null && !isNewerVersion(a, b) && !isNewerVersion(b, a);
	}

	public static boolean isNetworkAvailable() {
		// Uses the context in ContextHolder; when none is set, the null guard gives false.
		return isNetworkAvailable(com.nd.hilauncherdev.datamodel.ContextHolder.getContext());
	}

	public static String getDeviceModel(Context context) {
		return Build.MODEL;
	}

	public static String getImsi(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm == null ? null : tm.getSubscriberId();
			// A null subscriber id (no SIM card) gives "".
			return imsi == null ? "" : imsi;
		} catch (SecurityException e) {
			return "";
		}
	}

	/** A custom window title needs a system without an action bar (before 3.0). */
	public static boolean isCustomTitleSupported() {
		return Build.VERSION.SDK_INT < 11;
	}

	public static boolean hasStatusBar() {
		return true;
	}

	/** A theme can be scaled to the screen from 4.0 on. */
	public static boolean supportsScaledTheme() {
		return Build.VERSION.SDK_INT >= 14;
	}

	// Storage and memory, in bytes.

	public static long getAvailableSdCardSize() {
		if (!isSdCardAvailable()) {
			return 0;
		}
		StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Counts the bytes this app may use, and 0 when no card is mounted.
		return fs.getAvailableBytes();
	}

	public static long getTotalSdCardSize() {
		if (!isSdCardAvailable()) {
			return 0;
		}
		StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return fs.getTotalBytes();
	}

	private static ActivityManager.MemoryInfo memoryInfo() {
		// Uses the context in ContextHolder, so it must be set before the memory readers below are
		// called.
		ActivityManager am = (ActivityManager) ContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		// getMemoryInfo fills the object it is given rather than returning one.
		am.getMemoryInfo(info);
		return info;
	}

	public static long getAvailableMemory() {
		return memoryInfo().availMem;
	}

	public static long getTotalMemory() {
		// totalMem is the phone's whole memory as the system reports it, not what is free.
		return memoryInfo().totalMem;
	}

	/**
	 * Splits a horizontal bar between used and free space: its first child takes the used part,
	 * its second the rest.
	 */
	public static void showStorageProportion(View bar, long used, long total) {
		// Leaves the bar as it is when it has no two children or the total is zero or less; this
		// also keeps the division below from dividing by zero.
		if (!(bar instanceof ViewGroup) || ((ViewGroup) bar).getChildCount() < 2 || total <= 0) {
			return;
		}
		ViewGroup group = (ViewGroup) bar;
		// Clamped to 0 through 1: 3 used of 4 gives weights 0.75 and 0.25, and more used than the
		// total gives 1 and 0.
		float usedWeight = Math.max(0, Math.min(1, used / (float) total));
		// A width of 0 with a weight lets a LinearLayout parent split the bar by weights alone;
		// the children's earlier layout params are replaced.
		group.getChildAt(0).setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, usedWeight));
		group.getChildAt(1).setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1 - usedWeight));
	}

	// Dialogs and messages.

	public static ProgressDialog createProgressDialog(Context context, String message, boolean cancelable) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(cancelable);
		return dialog;
	}

	public static ProgressDialog createProgressDialog(Context context, boolean cancelable) {
		// A null message gives a dialog that shows only the spinner.
		return createProgressDialog(context, null, cancelable);
	}

	/** Puts a spinning progress view in the middle of the given layout and gives it back. */
	public static View createLoadingView(Context context, ViewGroup parent) {
		ProgressBar progress = new ProgressBar(context);
		if (parent != null) {
			// The view is returned whether or not it was added, so a null parent gives a detached
			// view that the caller must place.
			parent.addView(progress);
		}
		return progress;
	}

	public static Toast makeToast(Context context, String message) {
		return Toast.makeText(context, message, Toast.LENGTH_SHORT);
	}

	public static void showToast(Context context, String message) {
		makeToast(context, message).show();
	}

	/** Leaves the launcher's screens ready for another app to come up over them. */
	public static void prepareForLaunch(Context context) {
		// Only asks the VM to collect garbage; no screen is changed.
		System.gc();
	}

	/** The launcher's folder on the card. */
	public static String getStorageDirectory() {
		return ContextHolder.getBaseDir();
	}

	/** Restarts the launcher: its start activity comes back a moment after this process ends. */
	public static void restartLauncher(Context context) {
		Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (start != null) {
			// FLAG_CANCEL_CURRENT replaces any restart still pending, so repeated calls leave one
			// alarm.
			PendingIntent pending = PendingIntent.getActivity(context, 0, start,
					PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// Fires 500 ms later on the wall clock without waking the phone. The alarm must be set
			// before the process is killed on the next line, or nothing would bring the launcher
			// back.
			am.set(AlarmManager.RTC, System.currentTimeMillis() + 500, pending);
		}
		// The process ends even when no launch intent was found; then nothing restarts it.
		Process.killProcess(Process.myPid());
	}

	/**
	 * Some systems (before 4.0) cancel a widget's configure screen once on the first try; the
	 * launcher then asks again.
	 */
	public static boolean isRetryOnCancelNeeded() {
		return Build.VERSION.SDK_INT < 14;
	}

	public static boolean isAppRunning(Context context, String packageName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.pkgList != null) {
					// One process can host several packages, so each of its packages is compared.
					for (String pkg : process.pkgList) {
						if (pkg.equals(packageName)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	public static boolean hasRootAccess() {
		// Delegates to RootUtils; unlike isRooted it doesn't look at file paths here.
		return RootUtils.hasRootAccess();
	}
}
