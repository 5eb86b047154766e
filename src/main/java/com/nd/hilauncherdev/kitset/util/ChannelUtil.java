package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.nd.hilauncherdev.datamodel.ContextHolder;

/**
 * The channel the launcher was shipped through, from its manifest's meta-data: "channel" (a
 * number, 0 for the standard build; a few channels are named, such as the theme shop's), and
 * "channel_flags", a bit mask of the channel's features (bit n set: flag n).
 */
public class ChannelUtil {

	/** Whether the channel's hint popup (see HintPopupHelper) may be shown. */
	public static boolean channelHintEnabled = true;

	private static String channel;
	private static int flags;
	private static int layoutMode;

	public static void initChannel(Context context) {
		channel = "";
		flags = 0;
		layoutMode = 0;
		if (context == null) {
			return;
		}
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle meta = info.metaData;
			if (meta != null) {
				Object value = meta.get("channel");
				channel = value == null ? "" : String.valueOf(value);
				flags = meta.getInt("channel_flags", 0);
				layoutMode = meta.getInt("channel_layout", 0);
			}
		} catch (PackageManager.NameNotFoundException e) {
			// no meta-data: the standard build
		}
	}

	public static void initChannel() {
		initChannel(ContextHolder.getContext());
	}

	private static void ensureInit() {
		if (channel == null) {
			initChannel();
		}
	}

	public static String getChannel(Context context) {
		if (channel == null) {
			initChannel(context);
		}
		return channel;
	}

	public static String getChannel() {
		ensureInit();
		return channel;
	}

	public static boolean isChannel(int id) {
		ensureInit();
		return StringUtils.parseInt(channel, 0) == id;
	}

	public static boolean hasChannelFlag(int flag) {
		ensureInit();
		return (flags & (1 << flag)) != 0;
	}

	public static boolean hasFlag(int flag) {
		return hasChannelFlag(flag);
	}

	public static boolean hasFeature(int feature) {
		return hasChannelFlag(feature);
	}

	/** Default screen layout of the channel, 0 for the standard one. */
	public static int getLayoutMode(Context context) {
		getChannel(context);
		return layoutMode;
	}

	public static boolean isThemeShopChannel() {
		return "themeshop".equals(getChannel());
	}

	public static boolean isWallpaperChannel() {
		return "wallpaper".equals(getChannel());
	}

	public static boolean isRingChannel() {
		return "ring".equals(getChannel());
	}

	public static boolean isLockScreenChannel() {
		return "lockscreen".equals(getChannel());
	}
}
