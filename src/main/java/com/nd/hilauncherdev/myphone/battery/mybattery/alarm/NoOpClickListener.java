/*
 * Dialog button listener that runs no code, for a button that needs a listener but no action.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.alarm;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
