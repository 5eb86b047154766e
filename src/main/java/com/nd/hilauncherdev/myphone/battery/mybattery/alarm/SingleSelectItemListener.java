/*
 * Reports one tapped row of SingleSelectDialog and closes the dialog.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.alarm;

import android.view.View;

final class SingleSelectItemListener implements View.OnClickListener {
    final SingleSelectAdapter adapter;

    private final SelectionCallback callback;
    private final OptionItem item;

    SingleSelectItemListener(SingleSelectAdapter adapter,
                                    SelectionCallback callback, OptionItem item) {
        this.adapter = adapter;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Passes the tapped item and the full item list, not a filtered one; callback must be
        // non-null. The dialog closes only after the callback returns.
        callback.onSelectionChanged(item, adapter.items);
        adapter.dialog.dismiss();
    }
}
