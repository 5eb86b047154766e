/*
 * Lets the back key (code 4) close the activity and its wait dialog together, but only while that
 * dialog is showing.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {

    final LuckyMainActivity activity;

    BackKeyListener(LuckyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false leaves other keys, and back on a hidden wait dialog, to the dialog's
        // normal handling.
        if(keyCode != 4 || (!this.activity.waitDialog.isShowing())) {
            return false;
        }

        this.activity.finish();
        this.activity.waitDialog.dismiss();
        return true;
    }

}
