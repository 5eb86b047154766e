/*
 * Click handler that deletes a theme by the item's name, sends the deletion log, broadcasts
 * ACTION_THEME_CHANGED and then drops the item at position from the data source.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.launcher.edit.picker.model.ExtendedPickerItem;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.dao.ThemeUtils;
import com.nd.hilauncherdev.theme.receiver.OnlineThemeOperateAssit;

final class ThemeDeleteClickListener implements View.OnClickListener {

    final UninstallClickListener owner;
    private final ExtendedPickerItem item;
    private final SlidingDataSource bean;
    private final int position;

    ThemeDeleteClickListener(UninstallClickListener owner, ExtendedPickerItem item, SlidingDataSource bean, int position) {
        this.owner = owner;
        this.item = item;
        this.bean = bean;
        this.position = position;
    }

    public void onClick(View v) {
        ThemeManager.getInstance().deleteTheme(owner.editView.getContext(), this.item.name);
        OnlineThemeOperateAssit.sendThemeDeleteDownlog(this.item.name);
        owner.editView.getContext().sendBroadcast(new Intent(ThemeUtils.ACTION_THEME_CHANGED));
        // The list entry is removed through the view's handler only after the delete and broadcast
        // calls have returned, so the grid is updated on that handler's thread.
        owner.editView.getHandler().post(new RemoveThemeTask(this, this.bean, position));
    }

}
