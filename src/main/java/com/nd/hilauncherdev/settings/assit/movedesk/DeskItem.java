package com.nd.hilauncherdev.settings.assit.movedesk;

import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * Another installed home screen whose desktop can be moved in: its package, the authority of its
 * favorites provider and that table's URI, with the icon and name shown in the pick list.
 */
public final class DeskItem {
	public String packageName;
	public String authority;
	public Uri contentUri;
	public Drawable icon;
	public CharSequence title;
}
