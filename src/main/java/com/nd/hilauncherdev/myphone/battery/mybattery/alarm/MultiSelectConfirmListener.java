/*
 * Reports the dialog's current single choice and chosen list to the callback, then closes the
 * dialog; the callback must not be null.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.alarm;

import android.view.View;

final class MultiSelectConfirmListener implements View.OnClickListener {
    final MultiSelectDialog dialog;
    private final SelectionCallback callback;

    MultiSelectConfirmListener(MultiSelectDialog dialog,
                                      SelectionCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        // In multi mode selectedItem is null, since only the single-mode paths assign it.
        callback.onSelectionChanged(dialog.selectedItem,
                dialog.selectedItems);
        dialog.dismiss();
    }
}
