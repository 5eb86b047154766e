package com.nd.hilauncherdev.theme.dao;

import java.util.HashMap;
import java.util.Map;

/**
 * Which folder of a theme holds each named picture: app icons are in "icons", the rest in the
 * folders that the subclass maps. The loaded table serves every theme.
 */
public abstract class ResourceMappingConfig {

	/** Dock defaults: the dialer, messages, contacts and browser. */
	public static String dialerIntentUri = "#Intent;action=android.intent.action.DIAL;end";
	public static String mmsIntentUri = "#Intent;action=android.intent.action.MAIN;category=android.intent.category.APP_MESSAGING;end";
	public static String contactsEntryIntentUri = "#Intent;action=android.intent.action.MAIN;category=android.intent.category.APP_CONTACTS;end";
	public static String browserIntentUri = "#Intent;action=android.intent.action.MAIN;category=android.intent.category.APP_BROWSER;end";

	/** Icon names of the common system apps that a theme can replace. */
	public static String[] iconKeys = { "com_android_contacts_dialtactsactivity",
			"com_android_mms_ui_conversationlist", "com_android_contacts_peopleactivity",
			"com_android_browser_browseractivity", "com_android_camera_camera",
			"com_android_gallery3d_app_gallery", "com_android_alarmclock_alarmclock",
			"com_android_calculator2_calculator", "com_android_music_musicbrowseractivity",
			"com_android_calendar_calendaractivity", "com_android_email_activity_welcome",
			"com_android_settings_settings" };

	private static ResourceMappingConfig loaded;

	public final Map<String, String> iconMappings = new HashMap<String, String>();
	public final Map<String, String> folderMappings = new HashMap<String, String>();
	public final Map<String, String> extraFolderMappings = new HashMap<String, String>();

	/** Puts the common app icons in the icons folder; subclasses add their own names. */
	public void initMappings() {
		for (String key : iconKeys) {
			iconMappings.put(key, "icons");
		}
		iconMappings.put("preview", "icons");
		folderMappings.put("wallpaper", "wallpaper");
	}

	/** Builds the table and makes it the one that themes use. */
	public final void load() {
		initMappings();
		loaded = this;
	}

	/** The folder of the named picture; names not mapped are app icons. */
	public static String getFolder(String key) {
		ResourceMappingConfig config = loaded;
		if (config == null) {
			config = new IconResourceConfig();
			config.load();
		}
		String folder = config.folderMappings.get(key);
		if (folder == null) {
			folder = config.extraFolderMappings.get(key);
		}
		if (folder == null) {
			folder = "icons";
		}
		return folder;
	}
}
