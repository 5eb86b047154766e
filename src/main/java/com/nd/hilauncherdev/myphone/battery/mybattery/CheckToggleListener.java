/*
 * Checkbox click handler for one AppEntry row: toggles the entry's membership in the shared
 * selection, posts message 2 to the adapter's handler, and redraws the list so every checkbox
 * follows the selection.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

import com.nd.hilauncherdev.myphone.battery.mybattery.model.AppEntry;

/**
 * 点击checkbox
 * 
 */

final class CheckToggleListener implements View.OnClickListener {

    private final AppEntry info;

    final AppListAdapter2 adapter;

    CheckToggleListener(AppListAdapter2 adapter,AppEntry info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final void onClick(View v) {
        if(adapter.selection.selectedApps.contains(info)){
            adapter.selection.selectedApps.remove(info);
          }else{
            adapter.selection.addSelectedApp(info);
          }
        adapter.handler
                .sendEmptyMessage(2);
        adapter.notifyDataSetChanged();
    }

}
