/*
 * Hides an EditText's hint while it has focus and restores it when focus leaves, keeping the hint
 * text in the view's tag in between. On the very first focus, tracked by the activity's validState
 * counter, the hint stays visible.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.view.View;
import android.widget.EditText;

final class PasswordHintFocusListener implements View.OnFocusChangeListener {
    final AppHideEncriptSettingActivity activity;

    PasswordHintFocusListener(AppHideEncriptSettingActivity appHideEncriptSetting) {
        this.activity = appHideEncriptSetting;
    }

    public final void onFocusChange(View view, boolean isFocus) {
        EditText editText = (EditText) view;
        if (isFocus) {
            // Remember the hint so it can be restored when focus is lost
            editText.setTag(editText.getHint().toString());
            // validState 0 means first focus, so it is raised to 1 and the hint is kept; any later
            // focus clears the hint.
            if (this.activity.validState == 0) {
                this.activity.validState++;
            } else {
                editText.setHint("");
            }
        } else {
            // The tag is only set on a focus gain; a focus loss that comes before any gain would
            // throw NullPointerException here.
            editText.setHint(editText.getTag().toString());
        }
    }
}
