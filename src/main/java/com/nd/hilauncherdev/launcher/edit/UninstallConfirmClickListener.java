/*
 * Keeps what the confirm click needs: the picker item, the data source and the item's position. On
 * click, the theme is removed by the item's name through ThemeManager, and
 * OnlineThemeOperateAssit.onThemeRemoved is called with the same name. The page update is then
 * posted to the edit view's handler as a RemoveItemTask, so the data source changes in a later
 * message and not inside the click.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.launcher.edit.picker.model.ExtendedPickerItem;
import com.nd.hilauncherdev.theme.receiver.OnlineThemeOperateAssit;
import com.nd.hilauncherdev.theme.ThemeManager;

/**
 * Confirms uninstalling a downloaded theme: the theme is removed, then its item leaves the page.
 */
class UninstallConfirmClickListener implements android.view.View.OnClickListener {
    final UninstallClickListener owner;
    private final SlidingDataSource bean;
    private final ExtendedPickerItem item;
    private final int position;

    UninstallConfirmClickListener(UninstallClickListener owner, ExtendedPickerItem item, SlidingDataSource bean, int position) {
        this.owner = owner;
        this.item = item;
        this.bean = bean;
        this.position = position;
    }

    public void onClick(View view)
    {
        ThemeManager.getInstance().removeTheme(owner.editView.getContext(), item.name);
        OnlineThemeOperateAssit.onThemeRemoved(item.name);
        owner.editView.getHandler().post(new RemoveItemTask(this, bean, position));
    }
}
