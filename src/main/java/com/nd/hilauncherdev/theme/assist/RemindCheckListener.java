/*
 * Dialog button listener that finds the "don't remind" check box in the view given at
 * construction. It reloads the theme manager only when that box is checked, whichever button was
 * pressed.
 */
package com.nd.hilauncherdev.theme.assist;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import com.nd.hilauncherdev.theme.manager.ThemeManager2;

/**
 * 选择对话框监听事件.
 */
final class RemindCheckListener implements DialogInterface.OnClickListener {
    private final View checkBoxView;
    final ImportDialogHandler handler;
    
    /**
     * @param view the dialog view holding the "don't remind" check box
     */
    RemindCheckListener(ImportDialogHandler owner, View view) {
        this.handler = owner;
        this.checkBoxView = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CheckBox dontRemind = (CheckBox)this.checkBoxView.findViewById(R.id.checkbox_dont_remind);        
        if (dontRemind.isChecked()) {
            ThemeManager2.getInstance(this.handler.owner.activity).reload();
        }
    }
}
