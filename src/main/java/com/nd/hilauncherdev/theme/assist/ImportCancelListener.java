/*
 * When clicked, installs any pending module pairs and theme files held by the import manager,
 * reached through the confirm listener's dialog handler. It reloads the theme manager only when
 * every install that ran succeeded.
 */
package com.nd.hilauncherdev.theme.assist;

import android.view.View;

import com.nd.hilauncherdev.theme.manager.ThemeManager2;

/**
 * 应用取消.
 */
final class ImportCancelListener implements View.OnClickListener {
    final ImportConfirmListener listener;

    ImportCancelListener(ImportConfirmListener owner) {
        this.listener = owner;
    }

    @Override
    public final void onClick(View view) {
        // Each result starts true, so a null or empty list counts as success and does not block
        // the reload.
        boolean moduleResult = true;
        if (this.listener.handler.owner.themePairs != null
                && this.listener.handler.owner.themePairs.size() != 0) {
            moduleResult = this.listener.handler.owner.applyThemePairs();
        }
        boolean themeResult = true;
        if (this.listener.handler.owner.themeFiles != null
                && this.listener.handler.owner.themeFiles.size() != 0) {
            themeResult = this.listener.handler.owner.installThemeFiles();
        }
        if (moduleResult && themeResult) {
            ThemeManager2.getInstance(this.listener.handler.owner.activity).reload();
        }
    }
}
