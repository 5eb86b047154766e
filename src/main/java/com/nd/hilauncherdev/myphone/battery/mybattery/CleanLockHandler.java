/*
 * Handles the message posted once app loading is done. It sorts the entries with
 * AppEntryComparator, puts a new adapter on the list and hides contentView.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Collections;

final class CleanLockHandler extends Handler {
    final CleanLockActivity activity;

    CleanLockHandler(CleanLockActivity cleanlockactivity) {
        this.activity = cleanlockactivity;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The sort runs before the adapter is set, so rows appear in comparator order. Any message
        // triggers this, whatever its what value.
        Collections.sort(this.activity.items, new AppEntryComparator(this.activity));
        this.activity.listView.setAdapter(new AppListAdapter(this.activity, this.activity.context, this.activity.items));
        this.activity.contentView.setVisibility(View.GONE);
    }
}
