/*
 * Dialog click handler that clears hidden-app protection. It blanks the stored password and MiBao
 * questions, turns encryption off, resets hidden components and reloads the drawer if it exists.
 * It then shows a toast and returns RESULT_OK.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.drawer.prefs.DrawerPrefs;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;

final class ClearHiddenAppsClickListener implements DialogInterface.OnClickListener {
    final AppHideSettingActivity activity;

    ClearHiddenAppsClickListener(AppHideSettingActivity appHideSettingActivity) {
        this.activity = appHideSettingActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        try {
            DrawerPrefs.getInstance().setHideAppPassword("");
            DrawerPrefs.getInstance().setMibaoQuestions("");
            DrawerPrefs.getInstance().setHideAppEncryptEnabled(false);
            com.nd.hilauncherdev.drawer.prefs.AppHideHelper.resetHiddenComponents(this.activity);
            // The drawer view may not have been created yet; in that case the reload is skipped.
            if (LauncherHelper.getLauncher().drawerView != null) {
                ((DrawerMainView) LauncherHelper.getLauncher().drawerView).reloadApps();
            }
            Toast.makeText(this.activity, this.activity.getString(R.string.drawer_hide_reset_done), Toast.LENGTH_LONG).show();
            // RESULT_OK is set only when every step above completed; after an exception the caller
            // gets whatever result was set earlier.
            this.activity.setResult(Activity.RESULT_OK);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits outside the try, so the activity closes even if the reset failed partway.
        this.activity.finish();
    }
}
