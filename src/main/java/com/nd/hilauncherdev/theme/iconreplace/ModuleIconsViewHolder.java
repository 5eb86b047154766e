/*
 * View holder that caches one grid cell's ImageView for ModuleIconsAdapter rows.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.widget.ImageView;

final class ModuleIconsViewHolder {
    final ModuleIconsAdapter adapter;
    ImageView icon;

    ModuleIconsViewHolder(ModuleIconsAdapter moduleiconsadapter) {
        adapter = moduleiconsadapter;
    }
}
