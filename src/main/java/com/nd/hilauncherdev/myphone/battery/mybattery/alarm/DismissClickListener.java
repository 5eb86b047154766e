/*
 * Closes the given MultiSelectDialog when its cancel view is tapped, so no selection is reported.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.alarm;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final MultiSelectDialog dialog;

    DismissClickListener(MultiSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
