package com.nd.hilauncherdev.app.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Applies the launcher's font again when the app names are refreshed.
 */
final class FontableCheckedTextReceiver extends BroadcastReceiver {
    final FontableCheckedTextView view;

    FontableCheckedTextReceiver(FontableCheckedTextView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        view.applyFont();
        view.invalidate();
    }
}
