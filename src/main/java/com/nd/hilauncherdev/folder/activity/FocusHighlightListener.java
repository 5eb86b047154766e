/*
 * Focus listener for the lock-setting text fields that blanks a field's hint while it has focus
 * and restores the hint on blur, except on the activity's first focus event.
 */
package com.nd.hilauncherdev.folder.activity;

import android.view.View;
import android.widget.EditText;

//设置锁框，根据输入框获取焦点与否，提示语进行改变
final class FocusHighlightListener implements View.OnFocusChangeListener {
    final FolderEncriptSettingActivity activity;

    FocusHighlightListener(FolderEncriptSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        EditText editText = (EditText) v;
        if (hasFocus) {
            // Keeps the current hint in the view's tag so the blur branch can put it back.
            editText.setTag(editText.getHint().toString());
            // Only the activity's first focus event bumps the shared counter and keeps its hint
            // visible; every later focus clears the hint.
            if (activity.focusCount == 0) {
                activity.focusCount++;
            } else {
                editText.setHint("");
            }
        } else
            editText.setHint(editText.getTag().toString());
    }
}
