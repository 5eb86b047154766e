/*
 * Applies an indicator light style picked from a list: the row position is stored as the style and
 * shown by name as the summary. The light bars are then redrawn and the picker closes.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;
import android.widget.AdapterView;

final class LayoutItemClickListener implements AdapterView.OnItemClickListener {
    final LauncherLayoutSettingsActivity activity;

    LayoutItemClickListener(LauncherLayoutSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SettingsStore.getInstance2().setIndicatorLightStyle(position);

        String[] styles = activity.getResources().getStringArray(R.array.settings_indicator_light_style);
        // The style name array needs an entry for every row in the list.
        activity.currentPreference.setSummary(styles[position]);
        activity.refreshLightBars();
        activity.pickerDialog.dismiss();
    }
}
