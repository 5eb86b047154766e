/*
 * Copies the flash state announced by broadcast into the static FlashToggler.isFlashOn field, so
 * other code can read the last reported state from there.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.systemtoggler.FlashToggler;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastHandler;

final class FlashToggleHandler implements BroadcastHandler {
    final LauncherBroadcastManager manager;

    private FlashToggleHandler(LauncherBroadcastManager manager) {
        this.manager = manager;
    }

    FlashToggleHandler(LauncherBroadcastManager manager, byte unused) {
        this(manager);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(FlashToggler.ACTION_CHANGED)) {
            // A missing "flashToggle" extra is read as off.
            FlashToggler.isFlashOn = intent.getBooleanExtra("flashToggle", false);
        }
    }
}
