package com.nd.hilauncherdev.launcher;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.Log;

import com.nd.hilauncherdev.app.activity.InstallShortcutInterceptActivity;
import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.launcher.broadcast.ShortcutInterceptListener;
import com.nd.hilauncherdev.launcher.support.StaticBitmapDrawable;
import com.nd.hilauncherdev.settings.SettingsStore;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 拦截安装桌面快捷方式的请求，并在通知栏中提示
 */
public class InstallShortcutInterceptReceiver implements ShortcutInterceptListener {
	
	/**
	 * Tag for log output; the simple class name of this receiver.
	 */
	public static final String TAG = InstallShortcutInterceptReceiver.class.getSimpleName();
	
	/**
	 * Intercepted install intents gathered since the notification's activity last took them; the
	 * same list is handed to that activity.
	 */
	public static ArrayList pendingIntents = new ArrayList();
	/**
	 * The last posted notification, held strongly: the system keeps only a copy, so a weak handle
	 * would end the batch at a garbage collection while the notification is still shown. The batch
	 * ends when the notification's activity takes the pending list and clears it.
	 */
	public static Notification lastNotification;

	@Override
	public final void onInterceptIntent(Context context, Intent data) {
		try {
			// Start a fresh batch when no notification has been posted yet.
			if (lastNotification == null) {
				pendingIntents.clear();
			}
			pendingIntents.add(data);
			NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			// The count in the title is the batch size after this intent is added, for example 3
			// on the third intercept.
			CharSequence title = String.format(context.getString(R.string.intercepted_shortcuts_title), pendingIntents.size());
			Notification n = new Notification(R.drawable.logo_mini, title, System.currentTimeMillis());
			n.flags = n.flags | Notification.FLAG_AUTO_CANCEL;
			lastNotification = n;
			Intent notificationIntent = new Intent(context, InstallShortcutInterceptActivity.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			notificationIntent.putParcelableArrayListExtra("intercept_intent", pendingIntents);
			// Request code 1 reuses any matching pending intent, and its extras are replaced with
			// the current list.
			PendingIntent pendingItent = PendingIntent.getActivity(context, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			title = String.format(context.getString(R.string.intercepted_shortcuts_count), pendingIntents.size());
			CharSequence text = context.getString(R.string.shortcut_intercept_text);
			n.setLatestEventInfo(context,  title, text, pendingItent);
			// A fixed notification id makes each intercept replace the previous notification
			// instead of stacking a new one.
			nm.notify(2130903138, n);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final boolean isInterceptEnabled() {
		return SettingsStore.getInstance().isShortcutIconIntercept();
	}
	
	/**
	 * Returns the label of the first activity that resolves the intent, or an empty string on null
	 * input or no match.
	 */
	public static String resolveAppLabel(Context context, Intent data) {
		String label = "";
		if (context == null || data == null) {
			return label;
		}
		PackageManager pm = context.getPackageManager();
		for (Iterator it = pm.queryIntentActivities(data, 0).iterator(); it.hasNext(); ) {
			ResolveInfo info = (ResolveInfo)it.next();
			label = info.loadLabel(pm).toString();
			break;
		}
		return label;
	}
	
	
	/**
	 * Returns null when the extra is neither a bitmap nor an icon resource, or when loading the
	 * resource fails.
	 */
	public static Bitmap loadShortcutIcon(Context context, Parcelable parcelable) {
		
		Bitmap icon = null;
		if (parcelable instanceof Bitmap) {
			Bitmap bitmap = (Bitmap)parcelable;
			icon = DrawableUtils.drawableToBitmap(new StaticBitmapDrawable(bitmap), context);
		} else if (parcelable instanceof Intent.ShortcutIconResource) {
			try {
				Intent.ShortcutIconResource is = (Intent.ShortcutIconResource)parcelable;
				Resources resources = context.getPackageManager().getResourcesForApplication(is.packageName);
				// Resource names carry their own type and package, so both qualifiers are passed
				// as null.
				int id = resources.getIdentifier(is.resourceName, null, null);
				Drawable icond = resources.getDrawable(id);
				icon = DrawableUtils.drawableToBitmap(icond, context);
			} catch (Exception ex) {
				Log.w(TAG, "Could not load shortcut icon: " + parcelable);
			}
		}
		return icon;
	
	}

}
