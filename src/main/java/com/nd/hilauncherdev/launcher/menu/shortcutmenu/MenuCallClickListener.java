/*
 * Click handler that closes the menu through ShortcutMenu.dismiss rather than dismissing the
 * dialog itself.
 */
package com.nd.hilauncherdev.launcher.menu.shortcutmenu;

import android.view.View;

final class MenuCallClickListener implements View.OnClickListener {
    final ShortcutMenu menu;

    MenuCallClickListener(ShortcutMenu shortcutMenu) {
        this.menu = shortcutMenu;
    }

    @Override
    public final void onClick(View v) {
        this.menu.dismiss();
    }
}
