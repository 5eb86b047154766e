/*
 * Deletes the menu's anchor item when the removal dialog is confirmed. The view leaves its cell
 * layout, any widget is released, the row is deleted from the database, and the workspace is told
 * the view is gone.
 */
package com.nd.hilauncherdev.launcher.menu.shortcutmenu;

import android.content.DialogInterface;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherModel;
import com.nd.hilauncherdev.launcher.LauncherWidgetHelper;
import com.nd.hilauncherdev.launcher.item.ItemContainerInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;

/**
 * Dialog -> 删除快捷方式点击时执行的动作类
 */
final class RemoveShortcutListener implements DialogInterface.OnClickListener {

    private final CellLayout layout;

    private final ItemContainerInfo item;
    final ShortcutMenu menu;

    RemoveShortcutListener(ShortcutMenu menu, CellLayout layout, ItemContainerInfo item) {
        this.menu = menu;
        this.layout = layout;
        this.item = item;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The view leaves the layout before its widget and database row are removed, and the
        // workspace hears of the removal last.
        layout.removeView(menu.anchorView);
        LauncherWidgetHelper.removeWidget((Launcher) menu.launcher, item, menu.anchorView);
        LauncherModel.deleteItemFromDatabase(menu.launcher, item);
        menu.launcher.getWorkspace().onItemViewRemoved(menu.anchorView);
    }
}
