/*
 * Toggles an app row's locked state on each click, keeping the row checkbox, the activity's
 * itemMap and its selectedItems list in step.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

final class AppItemClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    private final AppEntry item;
    private final AppViewHolder holder;

    AppItemClickListener(AppListAdapter applistadapter, AppEntry appentry, AppViewHolder appviewholder) {
        this.adapter = applistadapter;
        this.item = appentry;
        this.holder = appviewholder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Whether the key is present in itemMap, not its stored value, decides the current state.
        // The holder's checkbox is set directly, so the row changes without the list being
        // rebound.
        if (adapter.activity.itemMap.containsKey(item.packageName)) {
            holder.checkBox.setChecked(false);
            adapter.activity.itemMap.remove(item.packageName);
            adapter.activity.selectedItems.remove(item.packageName);
        } else {
            holder.checkBox.setChecked(true);
            adapter.activity.itemMap.put(item.packageName, true);
            adapter.activity.selectedItems.add(item.packageName);
        }
    }
}
