/*
 * Click handler for a PowerAppAdapter row that toggles its RunningApp in the adapter's selected
 * collection and sets the row checkbox to match, so the box stays in step with the selection
 * without redrawing the list.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

import com.nd.hilauncherdev.myphone.battery.mybattery.model.RunningApp;

final class ToggleSelectionListener implements View.OnClickListener {

    final PowerAppAdapter adapter;

    private final RunningApp app;

    private final PowerAppRowHolder holder;

    ToggleSelectionListener(PowerAppAdapter adapter,RunningApp app,PowerAppRowHolder holder) {
        this.adapter = adapter;
        this.app = app;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.selected.contains(this.app)) {
            adapter.selected.remove(this.app);
            this.holder.checkBox.setChecked(false);
        } else {
            adapter.selected.add(this.app);
            this.holder.checkBox.setChecked(true);
        }
    }

}
