/*
 * Runs the entrance activity's password check when the editor action is 6
 * (EditorInfo.IME_ACTION_DONE). It returns false, so the editor's default handling of the action
 * still runs.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.view.KeyEvent;
import android.widget.TextView;

final class PasswordSubmitActionListener implements TextView.OnEditorActionListener {
    final AppHideEncriptEntranceActivity activity;

    PasswordSubmitActionListener(AppHideEncriptEntranceActivity appHideEncriptEntranceActivity) {
        this.activity = appHideEncriptEntranceActivity;
    }

    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == 6) {
            this.activity.checkPassword();
        }
        return false;
    }
}
