/*
 * Click handler that saves the opposite of the given check box's checked state as the launcher's
 * show-set-default-launcher preference.
 */
package com.nd.hilauncherdev.kitset.util;

import android.view.View;
import android.widget.CheckBox;

import com.nd.hilauncherdev.kitset.store.LauncherPrefs;

final class CheckBoxToggleListener implements View.OnClickListener {
    private final CheckBox checkBox;

    CheckBoxToggleListener(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        // A checked box stores false and an unchecked box stores true.
        LauncherPrefs.getInstance().setShowSetDefaultLauncher(!checkBox.isChecked());
    }
}
