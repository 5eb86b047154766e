/*
 * On a click, closes the dialog and starts NoRootRecommendSoftwareActivity from the stored context
 * through ActivityLauncher.startActivitySafely.
 */
package com.nd.hilauncherdev.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.sec.android.app.screencapture.NoRootRecommendSoftwareActivity;

/** The root speedup dialog's confirm button: opens the assistant that does it. */
final class SpeedupConfirmClickListener implements DialogInterface.OnClickListener {
    final ShortcutActionHandler owner;
    private final Context context;

    SpeedupConfirmClickListener(ShortcutActionHandler owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the activity starts, so it does not stay open behind it.
        dialog.dismiss();
        Intent intent = new Intent();
        // The intent is explicit, by class, so it can only resolve to that one activity.
        intent.setClass(context, NoRootRecommendSoftwareActivity.class);
        ActivityLauncher.startActivitySafely(context, intent);
    }
}
