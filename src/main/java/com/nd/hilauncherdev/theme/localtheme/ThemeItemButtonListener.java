/*
 * Handles the settings button on a LocalModuleGridAdapter cell by calling the manager view's
 * showUninstallDialog. It passes the cell's theme and the thumbnail path stored in the thumb
 * view's tag.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.view.View;

import com.nd.hilauncherdev.theme.model.ThemeInfo;

final class ThemeItemButtonListener implements View.OnClickListener {
    final LocalModuleGridAdapter adapter;
    private final ThemeInfo theme;
    private final DownloadTaskRegistry holder;

    ThemeItemButtonListener(LocalModuleGridAdapter imported,
            ThemeInfo importedInfo, DownloadTaskRegistry importedHolder) {
        adapter = imported;
        theme = importedInfo;
        holder = importedHolder;
    }

    @Override
    public final void onClick(View view) {
        // The theme is fixed when getView binds the cell, but the tag is read at click time, so it
        // reflects the last bind of this holder.
        adapter.managerView.showUninstallDialog(theme,
                (String) holder.thumbView.getTag());
    }
}
