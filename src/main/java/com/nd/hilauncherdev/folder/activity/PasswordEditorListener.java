/*
 * Editor-action listener that runs the entrance activity's password check when the keyboard's Done
 * action fires.
 */
package com.nd.hilauncherdev.folder.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

//输入那个密码框，点击键盘确定按如的动作，将会输入密码的正确与否进行判断
final class PasswordEditorListener implements TextView.OnEditorActionListener {
    final FolderEncriptEntranceActivity activity;

    PasswordEditorListener(FolderEncriptEntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.verifyPassword();
        }
        // Returning false leaves the action unconsumed, so the default editor handling still runs
        // after the check.
        return false;
    }
}
