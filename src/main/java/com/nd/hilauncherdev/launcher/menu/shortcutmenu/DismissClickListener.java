/*
 * Click handler that closes the menu by dismissing its dialog field directly instead of calling a
 * menu method.
 */
package com.nd.hilauncherdev.launcher.menu.shortcutmenu;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final ShortcutMenu menu;

    DismissClickListener(ShortcutMenu shortcutMenu) {
        this.menu = shortcutMenu;
    }

    @Override
    public final void onClick(View v) {
        this.menu.dialog.dismiss();
    }
}
