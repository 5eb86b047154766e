/*
 * A dialog button handler that opens the system Settings screen through the sliding view's
 * context; any exception from starting it, such as ActivityNotFoundException, is caught and only
 * printed.
 */
package com.nd.hilauncherdev.readme;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    final ReadMeSlidingView slidingView;
    
    OpenSettingsClickListener(ReadMeSlidingView readMeSlidingView) {
        slidingView = readMeSlidingView;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Intent intentSys = new Intent(
                    Settings.ACTION_SETTINGS);
            slidingView.context.startActivity(intentSys);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
