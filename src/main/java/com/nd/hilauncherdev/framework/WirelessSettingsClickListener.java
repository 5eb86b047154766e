/*
 * Opens the system wireless settings screen when a view is clicked, launching it through
 * ActivityLauncher with the context given at construction. If building or starting the intent
 * throws, the exception is caught and a short error toast is shown instead.
 */
package com.nd.hilauncherdev.framework;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

final class WirelessSettingsClickListener
        implements View.OnClickListener {
    private final Context context;

    WirelessSettingsClickListener(Context context) {
        this.context = context;
    }


    public final void onClick(View view) {
        try {
            // The wireless settings screen is opened by its action string, and
            // FLAG_ACTIVITY_NEW_TASK lets it start from a non-Activity context.
            Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityLauncher.startActivity(context, intent);
            // Returning here keeps the error toast for the failure path only.
            return;
        } catch (Exception e) {
            // Any exception from the launch ends up here, so the click shows a message rather than
            // propagating the failure.
            Toast.makeText(this.context, R.string.frame_viewfacotry_show_netsetting_err,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
