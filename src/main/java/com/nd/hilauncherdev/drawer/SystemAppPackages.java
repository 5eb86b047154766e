/*
 * Holds a single static array of package names that drawer code can consult to recognize system
 * apps. The class has no methods, so any check against the list happens wherever the array is
 * read.
 */
package com.nd.hilauncherdev.drawer;

/**
 * A fixed list of package names treated as system apps; the array is public and non-final, so any
 * caller can replace or mutate it. Entries are compared as written.
 */
public final class SystemAppPackages {

	/**
	 * The array is built once at class load and its entries are in no particular order, so a check
	 * against it has to scan the entries. A package and its sub-package are listed as separate
	 * entries, such as the downloads provider and its ui package.
	 */
	public static String[] systemPackages = new String[] {
			"com.android.soundrecorder","com.android.sdksetup","com.android.launcher","com.android.defcontainer","com.android.quicksearchbox",
			"com.android.contacts","com.android.inputmethod.latin","com.android.phone","com.android.calculator2","com.android.htmlviewer","com.android.browser","com.android.customlocale",
			"com.android.music","com.android.netspeed", "com.example.android.livecubes","com.android.providers.downloads.ui","com.android.providers.userdictionary",
			"com.android.inputmethod.pinyin","android.tts","com.android.mms","com.android.providers.media","com.android.certinstaller","com.example.android.apis","com.android.fallback",
			"com.android.gesture.builder","com.android.gallery","com.android.settings","com.android.providers.contacts","com.android.protips","com.android.providers.applications",
			"com.android.providers.drm","com.example.android.softkeyboard","com.android.systemui","com.android.term","com.android.wallpaper.livepicker",
			"com.android.speechrecorder","com.android.development","com.android.packageinstaller","com.android.providers.telephony","com.android.providers.subscribedfeeds",
			"com.android.camera","com.svox.pico","jp.co.omronsoft.openwnn", "com.android.email","com.android.deskclock","com.android.spare_parts","com.android.providers.settings",
			"com.android.providers.downloads","com.android.server.vpn", "com.htc.album"
	};

}
