/*
 * View holder that caches one grid cell's ImageView for ThemeIconsAdapter rows.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.widget.ImageView;

final class ThemeIconsViewHolder {
    final ThemeIconsAdapter adapter;
    ImageView icon;

    ThemeIconsViewHolder(ThemeIconsAdapter themeiconsadapter) {
        adapter = themeiconsadapter;
    }
}
