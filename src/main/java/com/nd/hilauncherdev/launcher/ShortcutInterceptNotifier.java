/*
 * Collects intercepted shortcut-install intents into one shared static list and posts a single
 * notification whose text shows how many are pending. Tapping the notification opens
 * InstallShortcutInterceptActivity with the whole list. The list starts over whenever the weak
 * reference to the last notification no longer yields an object, so a batch grows only while that
 * reference holds. Two static helpers turn a shortcut icon extra into a bitmap and find the label
 * of the first activity that matches an intent.
 */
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
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.launcher.broadcast.ShortcutInterceptReceiver;
import com.nd.hilauncherdev.launcher.support.BitmapDrawableWrapper;
import com.nd.hilauncherdev.settings.SettingsManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ShortcutInterceptNotifier implements ShortcutInterceptReceiver {

    public static final String TAG = ShortcutInterceptNotifier.class.getSimpleName();

    /**
     * Holds the most recently posted notification weakly; whether it still yields an object
     * decides whether the next interception clears the list.
     */
    public static WeakReference notificationRef;
    /**
     * Shared by all instances: every intent intercepted since the last reset, handed over whole to
     * the activity.
     */
    public static ArrayList interceptedIntents = new ArrayList();

    @Override
    public final boolean isInterceptEnabled() {
        return SettingsManager.getInstance().isShortcutIconIntercept();
    }

    @Override
    public final void onShortcutIntercepted(Context context, Intent intent) {

        try {
            // Start a new batch once the previous notification is gone
            if (notificationRef == null || notificationRef.get() == null) {
                interceptedIntents.clear();
            }
            // Duplicates are not filtered, so the same intent intercepted twice counts twice.
            interceptedIntents.add(intent);

            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // The count is the list size after this add; on the third interception of a batch, 3
            // is formatted into the text.
            String msg = String.format(context.getString(2131429879), interceptedIntents.size());
            Notification n = new Notification(2130838266, msg, System.currentTimeMillis());
            // Auto-cancel removes the notification once it is tapped.
            n.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationRef = new WeakReference(n);

            Intent renameIntent = new Intent(context, InstallShortcutInterceptActivity.class);
            renameIntent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            renameIntent.putParcelableArrayListExtra("intercept_intent", interceptedIntents);
            // Request code 1 reuses any matching PendingIntent, and its extras are replaced with
            // the current list.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    (Context) context, 1, renameIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            String title = String.format(context.getString(2131429880), interceptedIntents.size());
            String desc = context.getString(2131429954);
            n.setLatestEventInfo((Context) context, title, desc, pendingIntent);
            // The same notify id every time makes each post replace the previous notification
            // instead of stacking.
            nm.notify(2130903137, n);


        } catch (Exception e) {
            // On failure the intent stays in the list and will be counted by the next successful
            // post.
            e.printStackTrace();
        }

    }

    /**
     * Returns null when the extra is neither a Bitmap nor an icon resource, or when the resource
     * cannot be loaded.
     */
    public static Bitmap loadShortcutIcon(Context context, Parcelable extra) {
        Bitmap shortcut = null;

        if (extra instanceof Bitmap) {
            shortcut = BitmapUtils.createIconBitmap(new BitmapDrawableWrapper((Bitmap) extra), context);
        } else if (extra instanceof Intent.ShortcutIconResource) {
            try {
                Intent.ShortcutIconResource iconResource = (Intent.ShortcutIconResource) extra;
                PackageManager packageManager = context.getPackageManager();
                Resources resources = packageManager.getResourcesForApplication(iconResource.packageName);
                // No type or package is passed, so resourceName must be fully qualified; an
                // unknown name yields 0, getDrawable then throws, and the catch returns null.
                final int id = resources.getIdentifier(iconResource.resourceName, null, null);
                Drawable d = resources.getDrawable(id);
                shortcut = BitmapUtils.createIconBitmap(d, context);
            } catch (Exception e) {
                Log.w(TAG, "Could not load shortcut icon: " + extra);
            }
        }

        return shortcut;
    }


    /**
     * Returns an empty string for null arguments or when no activity matches; with several
     * matches, the first one's label wins.
     */
    public static String resolveAppLabel(Context context, Intent intent) {
        String appLabel = "";
        if (context == null || intent == null)
            return appLabel;
        PackageManager packageManager = context.getPackageManager();
        Intent appMarketIntent = intent;
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(appMarketIntent, 0);
        if (!resolveInfos.isEmpty()) {
            appLabel = resolveInfos.iterator().next().loadLabel(packageManager).toString();
        }
        return appLabel;
    }


}
