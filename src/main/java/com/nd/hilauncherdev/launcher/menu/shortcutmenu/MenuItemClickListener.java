/*
 * Handles a tap on a row of the shortcut menu's dialog: it reports the row, stores it as the
 * selected index through SettingsStore, then dismisses the dialog.
 */
package com.nd.hilauncherdev.launcher.menu.shortcutmenu;

import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.kitset.stats.ThemeReporter;
import com.nd.hilauncherdev.settings.SettingsStore;

/**
 * Dialog -> 点击菜单选项时执行的动作类
 */
final class MenuItemClickListener implements AdapterView.OnItemClickListener {

    final ShortcutMenu menu;

    MenuItemClickListener(ShortcutMenu menu) {
        this.menu = menu;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position goes out as a string label, e.g. row 3 is sent as "3".
        ThemeReporter.reportWithLabel(menu.launcher, 61101008, position + "");
        SettingsStore.getInstance2();
        SettingsStore.setSelectedIndex(menu.launcher, position);
        menu.dialog.dismiss();
    }
}
