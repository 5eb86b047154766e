/*
 * Applies a folder style picked from a list, where the row position is the style. It sets the
 * summary, reports the pick with the position as its label, saves the style and closes the dialog.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.kitset.stats.ThemeReporter;

final class IconFolderItemClickListener implements AdapterView.OnItemClickListener {
    final IconAndFolderSettingsActivity activity;

    IconFolderItemClickListener(IconAndFolderSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // folderStyleNames needs an entry for every row, since the position indexes it directly.
        activity.folderStylePref.setSummary(activity.folderStyleNames[position]);

        //统计文件夹样式的使用
        ThemeReporter.reportWithLabel(activity.context, 61101008, position + "");

        SettingsStore.getInstance2().setFolderStyle(activity.context, position);
        activity.dialog.dismiss();
    }

}
