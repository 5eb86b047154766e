/*
 * Stores the drawer grid choice picked from a list as its row position, shows the matching option
 * text as the summary and closes the picker.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;
import android.widget.AdapterView;

final class LayoutStyleItemClickListener implements AdapterView.OnItemClickListener {
    final LauncherLayoutSettingsActivity activity;

    LayoutStyleItemClickListener(LauncherLayoutSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SettingsStore.getInstance2().setDrawerCountXY(position);
        // countXYOptions needs an entry for every row in the list.
        activity.drawerCountPreference.setSummary(activity.countXYOptions[position]);
        activity.pickerDialog.dismiss();
    }
}
