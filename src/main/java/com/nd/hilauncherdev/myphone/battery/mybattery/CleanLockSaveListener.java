/*
 * Saves the lock selections on click. The keys of itemMap replace all stored install states, and
 * the size of selectedItems is returned as the lock_num result extra. A toast is then shown and
 * the screen closes.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.InstallStateStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class CleanLockSaveListener implements View.OnClickListener {
    final CleanLockActivity activity;

    CleanLockSaveListener(CleanLockActivity cleanlockactivity) {
        this.activity = cleanlockactivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Clicks while finished is false do nothing at all.
        if (this.activity.finished) {
            List states = new ArrayList();
            // A null or empty itemMap leads to an empty list being stored, which clears every
            // saved lock.
            if (this.activity.itemMap != null && this.activity.itemMap.size() != 0) {
                Iterator iterator = this.activity.itemMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String packageName = (String) iterator.next();
                    states.add(packageName);
                }
            }
            // Clearing before updating makes the stored set exactly the current keys. For example,
            // unchecking one of three saved apps leaves two stored.
            InstallStateStore.getInstance(this.activity.context).clearInstallStates();
            InstallStateStore.getInstance(this.activity.context).updateInstallStates(states);
            Intent i = new Intent();
            // lock_num counts selectedItems, not itemMap keys, so the two collections must be kept
            // in step by the click listener.
            i.putExtra("lock_num", this.activity.selectedItems.size());
            this.activity.setResult(Activity.RESULT_OK, i);
            Toast.makeText(this.activity.context, R.string.cleanlock_save_success, Toast.LENGTH_SHORT).show();
            this.activity.finish();
        }
    }
}
