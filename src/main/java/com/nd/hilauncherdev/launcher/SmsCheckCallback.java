package com.nd.hilauncherdev.launcher;

import android.content.Intent;
import android.net.Uri;

/**
 * Checks a shortcut that an app asks to install: a shortcut that would send a text message is
 * refused, since tapping it could send messages at the user's cost.
 */
public final class SmsCheckCallback {

    public boolean accepts(Intent shortcutIntent) {
        if (shortcutIntent == null) {
            return false;
        }
        final String action = shortcutIntent.getAction();
        final Uri data = shortcutIntent.getData();
        final String scheme = data == null ? null : data.getScheme();
        final boolean sends = Intent.ACTION_SENDTO.equals(action) || Intent.ACTION_SEND.equals(action)
                || Intent.ACTION_VIEW.equals(action);
        return !(sends && ("sms".equals(scheme) || "smsto".equals(scheme) || "mms".equals(scheme)
                || "mmsto".equals(scheme)));
    }
}
