package com.nd.hilauncherdev.push;

import android.content.ContentValues;
import android.content.Context;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.LauncherProvider;

/**
 * A pushed item that pointed at the market's download page gets the launch intent of the app
 * once it is installed.
 */
public final class PushIntentUpdater {

    private PushIntentUpdater() {
    }

    /** Replaces the stored intent oldIntent with newIntent; notify tells observers of the change. */
    public static void update(String oldIntent, String newIntent, boolean notify) {
        Context context = AppContextHolder.getContext();
        if (context == null || oldIntent == null || newIntent == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("intent", newIntent);
        context.getContentResolver().update(LauncherProvider.getContentUri(), values, "intent=?", new String[] {oldIntent});
        if (notify) {
            context.getContentResolver().notifyChange(LauncherProvider.getContentUri(), null);
        }
    }
}
