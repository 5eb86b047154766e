package com.nd.hilauncherdev.app.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Applies the launcher's font again when the app names are refreshed.
 */
final class FontableTextReceiver extends BroadcastReceiver {
    final FontableTextView view;

    FontableTextReceiver(FontableTextView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        view.applyFontAndHeight();
        view.invalidate();
    }
}
